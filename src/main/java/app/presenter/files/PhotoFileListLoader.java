/*
 * Loads the "Photo" folder into two lists that stay index-aligned: CalveRelFileLocal records for
 * the view and CalveRelFilePreview entries for the application-wide preview list. loadFiles runs
 * loadPhotoList and ends in view.showFiles, while release runs loadPhotoListAlt and ends in
 * view.hideFiles. Both emit the folder's File entries into rawFiles and do all sorting, filtering
 * and publishing in onComplete, so nothing appears until the full listing has arrived. Unlike the
 * Movie and Ro loaders, no name prefix is skipped.
 */
package app.presenter.files;

import app.ui.files.local.LocalFileListPresenter;
import app.ui.files.local.LocalFileSource;
import calverel.core.app.main.model.camera.local.PhotoFilterFactory;
import core.common.base.net.RxSchedulers;
import calverel.core.base.util.FileUtils;
import calverel.core.base.util.TimeFormatUtil;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the local "Photo" folder newest first and drops any name containing ".hwbk". It also
 * publishes a matching preview list through CalveRelApplication.previewFiles.
 */
public class PhotoFileListLoader extends LocalFileListPresenter {
    /**
     * View records. Each load allocates a new list, so lists handed out earlier are not changed by
     * later loads.
     */
    private List<CalveRelFileLocal> fileList;
    /**
     * Becomes CalveRelApplication.previewFiles itself at the end of a successful load, not a copy
     * of it.
     */
    private List<CalveRelFilePreview> previewList;
    private List<File> rawFiles;

    /**
     * Written into the static FileUtils.folderName at the start of each load, before getFolder()
     * is called.
     */
    private String folderType = "Photo";

    public static PhotoFileListLoader create() {
        return new PhotoFileListLoader();
    }

    private void loadPhotoList() {
        FileUtils.folderName = folderType;
        fileList = new ArrayList<>();
        previewList = new ArrayList<>();
        fileList.clear();
        previewList.clear();
        rawFiles = new ArrayList<>();
        // Also null-checks getFolder(), which loadPhotoListAlt does not. A null folder or a null
        // listFiles() result shows an empty list.
        if (FileUtils.getFolder() != null && FileUtils.getFolder().listFiles() != null) {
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
                            // Both lists are still empty here, because entries are added only in
                            // onComplete, and previewFiles is left as it was.
                            view.showFiles(fileList);
                        }

                        @Override
                        public void onComplete() {
                            //按文件日期排序
                            Collections.sort(rawFiles, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
                            // Newest first: lastModified values 100 and 200 sort as 200, then 100,
                            // because o2 is compared to o1.
                            for (File rawFile : rawFiles) {
                                resolveName(rawFile.getName());
                                // Size is File.length() in bytes written as decimal text; every
                                // field goes through FileUtils.clean.
                                CalveRelFileLocal file = new CalveRelFileLocal(resolveName(rawFile.getName()), resolveName(rawFile.getAbsolutePath()), resolveName(String.valueOf(rawFile.length())), resolveName(TimeFormatUtil.formatTime(rawFile.lastModified())), false);
                                // A preview entry holds only the cleaned path and name of the same
                                // file.
                                CalveRelFilePreview filePreview = new CalveRelFilePreview();
                                filePreview.setFilePath(resolveName(rawFile.getAbsolutePath()));
                                filePreview.setFileName(resolveName(rawFile.getName()));

                                // The record and its preview are added under the same ".hwbk"
                                // test, so index i of previewList always describes the file at
                                // index i of fileList.
                                if (!rawFile.getName().contains(".hwbk")) {
                                    fileList.add(file);
                                    previewList.add(filePreview);
                                }
                            }
                            // The old shared list is emptied before the field is repointed, so any
                            // code still holding the old list sees it empty rather than stale.
                            CalveRelApplication.previewFiles.clear();
                            CalveRelApplication.previewFiles = previewList;
                            view.showFiles(fileList);
                        }
                    });
        } else {
            view.showFiles(fileList);
        }
    }

    /**
     * Same steps as loadPhotoList, except the folder itself is not null-checked and the result
     * goes to view.hideFiles.
     */
    private void loadPhotoListAlt() {
        FileUtils.folderName = folderType;
        fileList = new ArrayList<>();
        previewList = new ArrayList<>();
        fileList.clear();
        previewList.clear();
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
                                CalveRelFileLocal file = new CalveRelFileLocal(resolveName(rawFile.getName()), resolveName(rawFile.getAbsolutePath()), resolveName(String.valueOf(rawFile.length())), resolveName(TimeFormatUtil.formatTime(rawFile.lastModified())), false);
                                CalveRelFilePreview filePreview = new CalveRelFilePreview();
                                filePreview.setFilePath(resolveName(rawFile.getAbsolutePath()));
                                filePreview.setFileName(resolveName(rawFile.getName()));

                                if (!rawFile.getName().contains(".hwbk")) {
                                    fileList.add(file);
                                    previewList.add(filePreview);
                                }
                            }
                            // The preview list is replaced here too, so release also rebuilds
                            // previewFiles.
                            CalveRelApplication.previewFiles.clear();
                            CalveRelApplication.previewFiles = previewList;
                            view.hideFiles(fileList);
                        }
                    });
        } else {
            view.hideFiles(fileList);
        }
    }

    @Override
    public LocalFileSource createModel() {
        // The listings in this class read the disk directly and do not go through this model.
        return PhotoFilterFactory.getInstance();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void loadFiles() {
        // loadFiles shows the list; release, below, hides it. Both rebuild the shared preview
        // list.
        loadPhotoList();
    }

    @Override
    public void release() {
        loadPhotoListAlt();
    }

    /**
     * Every string stored in a record or preview entry goes through FileUtils.clean via this
     * helper.
     */
    private static String resolveName(String name) {
        return FileUtils.clean(name);
    }
}
