// Build step (gmavenplus, generate-sources): what the Android Gradle plugin would do for this project.
// 1. Unzips each AAR into target/aars/G/A and unpacks its classes onto the class path (test-scoped ones into
//    target/test-classes). 2. Mends the aapt2 constructs in the AARs' res that Debian's aapt 1 rejects.
// 3. Runs aapt over src/main/res and the AARs' res: the app's R (final ids), R.txt, target/resources.ap_.
// 4. Writes each library's own R from its R.txt with the merged values. 5. Writes Robolectric's test_config.
// The manifest's ${channel} is set from the Maven property of that name.
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def classes = new File(project.build.outputDirectory)
def testClasses = new File(project.build.testOutputDirectory)
def aarsDir = new File(target, 'aars')
def gen = new File(target, 'generated-sources/r')

def unzip = { File zip, File into, Closure<Boolean> accept ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (e.directory || !accept(e.name)) return
            def out = new File(into, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> z.getInputStream(e).withCloseable { os << it } }
        }
    }
}

def libraries = []   // [res dir, R.txt, package]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarsDir, "${a.groupId}/${a.artifactId}")
    def stamp = new File(dir, '.unpacked-' + a.version)
    def into = a.scope == 'test' ? testClasses : classes
    if (!stamp.exists()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir, { true })
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        jars.findAll { it.exists() }.each { unzip(it, into, { n -> !n.startsWith('META-INF/') || n.startsWith('META-INF/services/') }) }
        def res = new File(dir, 'res')
        if (res.exists()) {
            res.eachDir { d ->
                def m = d.name =~ /-v(\d+)$/
                if (m.find() && (m.group(1) as int) > 29) { d.deleteDir(); return }
                d.eachFileRecurse { f ->
                    if (!f.name.endsWith('.xml')) return
                    def t = f.getText('UTF-8'), o = t
                    if (d.name.startsWith('values')) {
                        t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        t = t.replaceAll(/<attr format="[^"]*" (name="android:)/, '<attr $1').replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                        t = t.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
                    } else {
                        t = t.replaceAll(/="@id\//, '="@+id/')
                    }
                    if (t != o) f.write(t, 'UTF-8')
                }
            }
        }
        stamp.text = ''
    }
    def libManifest = new File(dir, 'AndroidManifest.xml')
    def pkg = libManifest.exists() ? new groovy.xml.XmlSlurper().parse(libManifest).@package.text() : ''
    libraries << [new File(dir, 'res'), new File(dir, 'R.txt'), pkg]
}

gen.deleteDir(); gen.mkdirs()
def manifest = new File(target, 'AndroidManifest.xml')   // the channel meta-data set from the build property
manifest.text = new File(base, 'src/main/AndroidManifest.xml').text.replace('${channel}', session.userProperties['channel'] ?: project.properties['channel'])
def symbols = new File(target, 'rtxt'); symbols.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', project.properties['framework.res'],
           '-J', gen.path, '--output-text-symbols', symbols.path, '-F', new File(target, 'resources.ap_').path]
[new File(base, 'src/main/res')] .plus(libraries.collect { it[0] }).findAll { it.exists() }.each { cmd += ['-S', it.path] }
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets').path]
def p = cmd.execute()
def err = new StringBuffer()
p.consumeProcessOutput(new StringBuffer(), err)
if (p.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + err)

def merged = [:]
new File(symbols, 'R.txt').eachLine { l ->
    def m = l =~ /^(\S+) (\S+) (\S+) (.*)$/
    if (m.find()) merged[m.group(2) + '/' + m.group(3)] = [m.group(1), m.group(4)]
}
def appPkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
libraries.findAll { it[1].exists() && it[1].length() > 0 && it[2] && it[2] != appPkg }.unique { it[2] }.each { lib ->
    def byType = new TreeMap()
    lib[1].eachLine { l ->
        def m = l =~ /^(\S+) (\S+) (\S+) /
        if (!m.find()) return
        def v = merged[m.group(2) + '/' + m.group(3)]
        if (v) byType.get(m.group(2), []) << "public static ${v[0]} ${m.group(3)} = ${v[0] == 'int[]' ? 'new int[]' : ''}${v[1]};"
    }
    def out = new File(gen, lib[2].replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "package ${lib[2]};\npublic final class R {\n"
        byType.each { t, lines -> w << "  public static final class ${t} {\n"; lines.unique().each { w << "    ${it}\n" }; w << "  }\n" }
        w << "}\n"
    }
}

def config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.absolutePath}\n" +
        "android_resource_apk=${new File(target, 'resources.ap_').absolutePath}\n" +
        "android_custom_package=${appPkg}\n"
