/*
 * Lists the local "Ro" folder newest first as CalveRelFileLocal records for a grid view. Each
 * public method writes the shared static FileUtils.folderName, emits the folder's File entries
 * into rawFiles, and sorts and filters them in onComplete. loadFiles passes the records to
 * view.showFiles. release also skips names starting with "t" and passes them to view.hideFiles.
 */
package app.presenter.files;

import app.ui.files.local.LocalFileGridPresenter;
import app.ui.files.local.LocalFileRepository;
import calverel.core.app.main.model.camera.local.PhotoFilterFactory;
import core.common.base.net.RxSchedulers;
import calverel.core.base.util.FileUtils;
import calverel.core.base.util.TimeFormatUtil;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoFileListLoader extends LocalFileGridPresenter {
    /**
     * Records handed to the view; replaced with a new list on every call.
     */
    private List<CalveRelFileLocal> fileList;
    /**
     * Entries gathered by onNext; only read in onComplete, after every entry has been emitted.
     */
    private List<File> rawFiles;

    public static RoFileListLoader create() {
        return new RoFileListLoader();
    }

    @Override
    public LocalFileRepository createModel() {
        return PhotoFilterFactory.getInstance();
    }

    @Override
    public void onRelease() {
    }


    @Override
    public void loadFiles() {
        // Each loader in this package writes its own folder name into this static field before
        // calling FileUtils.getFolder().
        FileUtils.folderName = "Ro";
        fileList = new ArrayList<>();
        fileList.clear();
        rawFiles = new ArrayList<>();
        // listFiles() gives null when the path is not a readable directory; then the empty list is
        // shown. The directory is listed again on the next line.
        if (FileUtils.getFolder().listFiles() != null) {
            Observable.fromArray(FileUtils.getFolder().listFiles())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<File>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(File file) {
                            rawFiles.add(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Still empty at this point, since records are added only in
                            // onComplete.
                            view.showFiles(fileList);
                        }

                        @Override
                        public void onComplete() {
                            //按文件日期排序
                            Collections.sort(rawFiles, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
                            // After the sort, lastModified 200 precedes 100, because o2 is
                            // compared to o1.
                            for (File rawFile : rawFiles) {
                                // Names beginning with a lowercase "c" never become records.
                                if (rawFile.getName().startsWith("c")) {
                                    continue;
                                }
                                // The size field is File.length() in bytes as decimal text, e.g.
                                // "2048". The time comes from TimeFormatUtil.formatTime, and all
                                // fields pass through FileUtils.clean.
                                CalveRelFileLocal file = new CalveRelFileLocal(resolveName(rawFile.getName()), resolveName(rawFile.getAbsolutePath()), resolveName(String.valueOf(rawFile.length())), resolveName(TimeFormatUtil.formatTime(rawFile.lastModified())), false);
                                // Names containing ".hwbk" anywhere are left out after their
                                // record is built.
                                if (!rawFile.getName().contains(".hwbk")) {
                                    fileList.add(file);
                                }
                            }
                            view.showFiles(fileList);
                        }
                    });
        } else {
            view.showFiles(fileList);
        }
    }

    /**
     * Same listing as loadFiles with one extra skipped prefix; successful results go to
     * view.hideFiles.
     */
    @Override
    public void release() {
        FileUtils.folderName = "Ro";
        fileList = new ArrayList<>();
        fileList.clear();
        rawFiles = new ArrayList<>();
        if (FileUtils.getFolder().listFiles() != null) {
            Observable.fromArray(FileUtils.getFolder().listFiles())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<File>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(File file) {
                            rawFiles.add(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showFiles(fileList);
                        }

                        @Override
                        public void onComplete() {
                            //按文件日期排序
                            Collections.sort(rawFiles, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
                            for (File rawFile : rawFiles) {
                                // A file named "t…" is listed by loadFiles but excluded here.
                                if (rawFile.getName().startsWith("t")||rawFile.getName().startsWith("c")) {
                                    continue;
                                }
                                CalveRelFileLocal file = new CalveRelFileLocal(resolveName(rawFile.getName()), resolveName(rawFile.getAbsolutePath()), resolveName(String.valueOf(rawFile.length())), resolveName(TimeFormatUtil.formatTime(rawFile.lastModified())), false);
                                if (!rawFile.getName().contains(".hwbk")) {
                                    fileList.add(file);
                                }
                            }
                            view.hideFiles(fileList);
                        }
                    });
        } else {
            view.hideFiles(fileList);
        }
    }

    /**
     * The single place where strings for records are cleaned through FileUtils.clean.
     */
    private static String resolveName(String name) {
        return FileUtils.clean(name);
    }
}
