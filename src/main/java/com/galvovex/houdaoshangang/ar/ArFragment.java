/*
 * Runs an AR scanning screen on top of the DuMix controller. Views are inflated into a FrameLayout
 * in onCreate, and initListeners then creates the controller, the GL view and the case downloader.
 * The SurfaceRenderer callbacks supply input and output textures, and the first onSurfaceChanged
 * calls controller.setup with caseCallback, whose onSetup starts cloud image recognition. A
 * recognition result stops the scan timeout, downloads the matching case and shows it full screen;
 * the back button or restartScan return to scanning. A Timer shows a "not found" dialog when
 * nothing is recognized within scanTimeout milliseconds, and the paused flag keeps that timer from
 * being armed while a case is shown.
 */
package com.galvovex.houdaoshangang.ar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ar.ARType;
import com.baidu.ar.DefaultParams;
import com.baidu.ar.DefinedLuaListener;
import com.baidu.ar.DuMixCallback;
import com.baidu.ar.DuMixController;
import com.baidu.ar.DuMixErrorType;
import com.baidu.ar.DuMixInput;
import com.baidu.ar.DuMixOutput;
import com.baidu.ar.DuMixStateListener;
import com.baidu.ar.content.ContentCloud;
import com.baidu.ar.content.IARCaseInfo;
import com.baidu.ar.lua.LuaMsgListener;
import com.baidu.ar.photo.PhotoCallback;
import com.baidu.ar.record.RecordCallback;
import com.baidu.speech.utils.LogUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ar.camera.ArCamera;
import com.galvovex.houdaoshangang.ar.download.CaseDownloader;
import com.galvovex.houdaoshangang.ar.module.ArModule;
import com.galvovex.houdaoshangang.ar.module.ModuleFactory;
import com.galvovex.houdaoshangang.ar.module.SpeechModule;
import com.galvovex.houdaoshangang.ar.module.TtsModule;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.home.ui.ScanActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.SurfaceRenderer;
import com.galvovex.houdaoshangang.widget.ScanCoverView;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is its own module listener, GL surface callback, frame listener and click handler,
 * so the modules, renderer and buttons all call back into this one instance.
 */
public class ArFragment extends  BaseFragment2 implements ArModule.Listener, SurfaceRenderer.Callback, SurfaceTexture.OnFrameAvailableListener, View.OnClickListener {
    ContentCloud contentCloud;
    CaseDownloader caseManager;
    GLSurfaceView glView;
    TextView tipText;
    ScanCoverView coverView;
    ImageView backButton;
    AVLoadingIndicatorView loadingView;

    private SpeechModule micModule;
    private TtsModule ttsModule;
    private FrameLayout rootLayout;
    public boolean fullScreen = false;
    protected DuMixController controller;
    private SurfaceTexture surfaceTexture;

    /**
     * Camera preview size. The input is built as width by height, while the output is first built
     * with the two swapped (720 by 1280) until onSurfaceChanged sets the real view size.
     */
    private int previewWidth = 1280; // default width
    private int previewHeight = 720; // default height
    private DuMixInput mixInput;
    private DuMixOutput mixOutput;
    /**
     * Becomes true on the first onSurfaceChanged, so controller.setup runs once and later size
     * changes go through changeOutputSize instead.
     */
    private boolean outputSetup = false;
    private boolean frontCamera = false;
    /**
     * Set while a recognized case is shown. scheduleScanTimeout still creates a Timer but does not
     * schedule its task while this is true.
     */
    boolean paused = false;
    private ArCamera renderer;
    private DuMixCallback mixCallback;


    private View contentView;
    /**
     * Toggled by the record callbacks so that onPause stops only a recording that has actually
     * started.
     */
    private boolean recording = false;

    DefinedLuaListener luaListener = new DefinedLuaListener() {

        @Override
        public void onOpenUrl(final String url, int type, HashMap<String, Object> extra) {
            //在百度的lua脚本中，如果要调用到外部浏览器的话，这里的onOpenUrl方法就会被调用。就会返回一个指定的url。
            //url就是需要跳转到的目标网络
            Logger.debug("url =",url);
            // The target url and a fixed column title are passed to the web view activity as
            // Bundle extras under the keys url and columnName.
            Intent intent=new Intent(getContext(),HomeServiceWebViewActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("url",url);
            bundle.putString("columnName","识别结果");
            intent.putExtras(bundle);
            getContext().startActivity(intent);

        }

        // Camera switch requests from the script are ignored; startPreview opens camera 0.
        @Override
        public void onRequireSwitchCamera(int currentCameraId) {

        }
    };
    /**
     * Only script messages carrying the key event_id are delivered here, because that is the
     * single key returned by getMsgKeyListened.
     */
    LuaMsgListener luaMsgListener = new LuaMsgListener() {
        @Override
        public List<String> getMsgKeyListened() {
            List<String> list = new ArrayList<String>();
            list.add("event_id");
            return list;
        }

        @Override
        public void onLuaMessage(HashMap<String, Object> values) {

            if (values.get("event_id").toString().equals("click_me")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            } else if (values.get("event_id").toString().equals("show_mic")) {
                // The speech module is created on the first show_mic and reused after that;
                // onPause and onDestroy pause and release it only when it exists.
                if (micModule == null) {
                    micModule = new SpeechModule(getActivity(), controller);
                    micModule.setListener(listener);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else if (values.get("event_id").toString().equals("tts")) {

                // Text to speech is created lazily in the same way, and the text it speaks is the
                // event_text value of the same message.
                if (ttsModule == null) {
                    ttsModule = new TtsModule(getActivity(), controller);
                    ttsModule.setListener(listener);

                }
                String content = values.get("event_text")
                        .toString();
                ttsModule.speak(values.get("event_text").toString());

            }

        }
    };

    /**
     * Installed as mixCallback through setCaseCallback and passed to controller.setup in
     * onSurfaceChanged. When setup completes, it loads cloud recognition with empty case paths and
     * attaches the module for that type so recognition results reach onRecognized.
     */
    private DuMixCallback caseCallback = new DuMixCallback() {
        @Override
        public void onSetup(boolean ready, DuMixInput input, DuMixOutput output) {
            controller.loadCase(ARType.CLOUD_IR, "", "");
            initModule(ARType.CLOUD_IR);
        }

        @Override
        public void onCaseCreate(boolean succ, String arType, String arCaseMsg) {
        }

        @Override
        public void onCaseDestroy() {
        }

        @Override
        public void onError(DuMixErrorType errorType, String errorDetail, String extra) {
        }

        @Override
        public void onRelease() {
        }

    };

    /**
     * Set to this fragment in initListeners and given to the speech and TTS modules, so they
     * report through the same listener methods as the recognition module.
     */
    private ArModule.Listener listener;
    Timer timer;
    TimerTask timerTask;
    /**
     * Milliseconds of scanning without a result before the not-found dialog appears: 15000 ms is
     * 15 seconds.
     */
    int scanTimeout = 15000;


    /**
     * Cancels the timer on the UI thread, the same thread where scheduleScanTimeout replaces it,
     * so both touch the timer field from one thread.
     */
    private void cancelScanTimeout() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timer.cancel();
            }

        });
    }

    /**
     * A fresh result callback is registered before each download starts, so results go to the
     * callback of the latest call. arType is captured so the downloaded case is loaded with the
     * same type that was recognized.
     */
    private void downloadCase(final ARType arType, String keys) {
        caseManager.setCallback(new CaseDownloader.Callback() {
            @Override
            public void onProgress(String caseKey, int progress) {
                LogUtil.e("arKey = " + caseKey + "progress = " + progress);
            }

            @Override
            public void onResult(final IARCaseInfo caseInfo, boolean succ) {
                // A case the service refused, or one whose hardware needs this device does not
                // meet, shows a toast and finishes the host activity.
                if(caseInfo!=null){
                    if(caseInfo.isRefused()||!caseInfo.isHardwareSatisfied()) {
                        showUnsupportedDevice();
                        getActivity().finish();
                    }
                }
                // On success, the scan overlay is hidden and the host goes full screen through a
                // runnable posted to the UI thread. loadCase with the downloaded case path is
                // issued directly from this callback, not inside that runnable.
                if (succ && caseInfo != null) {
                    logStatus("开始加载case");
                    onCaseLoaded(arType);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fullScreen = true;
                            loadingView.setVisibility(View.GONE);
                            coverView.setVisibility(View.GONE);
                            tipText.setVisibility(View.GONE);
                            ((ScanActivity) getActivity()).arFullScreen(true);
                        }
                    });

                    controller.loadCase(arType, caseInfo.getArCasePath(), "");

                } else {
                    logStatus("加载case失败");
                }
            }
        });
        // The loading indicator appears here and is hidden again by the success branch of the
        // result callback.
        loadingView.setVisibility(View.VISIBLE);
        logStatus("开始下载case");
        caseManager.download(contentCloud, keys);
    }

    /**
     * Gets the controller with default params. When the controller attaches its input texture, the
     * camera preview starts on it, and the texture is kept for the later restarts in onResume and
     * the back button.
     */
    private void initController() {
        DefaultParams params = new DefaultParams();
        controller = DuMixController.getInstance(getActivity(), params);
        controller.setStateListener(new DuMixStateListener() {
            @Override
            public void onInputSurfaceTextureAttach(SurfaceTexture inputSurfaceTexture) {
                surfaceTexture = inputSurfaceTexture;
                startPreview(surfaceTexture, false);
            }
        });

    }

    /**
     * Uses OpenGL ES 2 and draws only on demand; onFrameAvailable requests a render for each new
     * output frame.
     */
    private void initGLView() {
        glView.setEGLContextClientVersion(2);
        SurfaceRenderer glViewRenderer = new SurfaceRenderer(this);
        glView.setRenderer(glViewRenderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Touches go to the controller so a loaded case can react to them; with no controller the
        // method returns false and the event is not consumed.
        glView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return controller != null && controller.onTouch(glView, event);
            }
        });

    }

    /**
     * Reuses one ArCamera. Any running preview is stopped before camera 0 is reopened at the
     * preview size and the current display rotation, then attached to the given texture.
     */
    private void startPreview(SurfaceTexture surface, boolean front) {
        if (renderer == null) {
            renderer = new ArCamera();
        }
        renderer.stopPreview();

        int displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        renderer.openCamera(0, previewWidth, previewHeight, displayRotation);


        renderer.setPreviewTexture(surface);
        renderer.startPreview();
    }

    /**
     * Stops, closes and releases the camera, then drops the reference so the next startPreview
     * builds a new ArCamera.
     */
    private void stopRenderer() {
        if (renderer != null) {
            renderer.stopPreview();
            renderer.closeCamera();
            renderer.release();
            renderer = null;
        }
    }

    /**
     * registerListeners has to follow initController because it attaches the Lua listeners to the
     * controller that initController creates.
     */
    @Override
    protected void initListeners() {
        //开始初始化
        initController();
        initGLView();
        setCaseCallback(caseCallback);
        contentCloud = new ContentCloud(getActivity());
        caseManager = new CaseDownloader();
        listener = this;
        registerListeners();

        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns from a shown case to scanning. It restores the overlay, leaves full
                // screen, clears the case, reloads cloud recognition, restarts the preview and
                // arms a fresh timeout.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fullScreen = false;
                            ((ScanActivity) getActivity()).arFullScreen(false);
                            coverView.setVisibility(View.VISIBLE);
                            tipText.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            if (controller != null)
                                controller.clearCase();
                            controller.loadCase(ARType.CLOUD_IR, "", "");
                            startPreview(surfaceTexture, false);
                            // paused is cleared here so the timeout scheduled next, which checks
                            // this flag when its own posted runnable runs, is actually armed.
                            paused = false;
                            scheduleScanTimeout(scanTimeout);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /*点击事件处理*/
    @Override
    public void onClick(View v) {
        // The photo and record buttons first request permission to write external storage and act
        // only when it is granted; a denial sends the user to the settings prompt for storage.
        switch (v.getId()) {
            case R.id.takepicture:
                ((PermissionActivity)getActivity()).checkPermissions(new PermissionActivity.PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // The picture goes to a fixed file path, and the path reported back is
                        // shown as a toast on the UI thread.
                        controller.takePicture("/sdcard/ardata/picture_.jpg",
                                new PhotoCallback() {
                                    @Override
                                    public void onPictureTake(boolean success, final String picturePath) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(picturePath);
                                            }
                                        });
                                    }
                                });
                    }

                    @Override
                    public void onPermissionDenied() {
                        ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.storage));
                    }
                }, getString(R.string.storage), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

                break;
            case R.id.startrecord:
                ((PermissionActivity)getActivity()).checkPermissions(new PermissionActivity.PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // The second argument, 10 * 1000 = 10000, is passed to the controller as
                        // the recording limit.
                        controller.startRecord("/sdcard/ardata/record_.mp4", 10 * 1000, new RecordCallback() {
                            @Override
                            public void onRecorderProcess(@SuppressLint("StringFormatInvalid") int progress) {

                            }

                            @Override
                            public void onRecorderStart(boolean success) {
                                recording = true;
                                ToastUtils.show("开始录制");
                            }

                            @Override
                            public void onRecorderComplete(boolean success, String videoPath) {
                                recording = false;
                                ToastUtils.show(videoPath);
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        ((PermissionActivity) getActivity()).onPermissionsGoSetting(getString(R.string.storage));
                    }
                }, getString(R.string.storage), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                break;
            case R.id.stoprecord:
                controller.stopRecord();
                break;
        }
    }

    /**
     * Only stores the callback. It takes effect when onSurfaceChanged first calls
     * controller.setup, so it has to be set before that happens.
     */
    protected void setCaseCallback(DuMixCallback callback) {
        mixCallback = callback;
    }

    protected void logStatus(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


            }
        });
    }

    /**
     * Posts the toast through runOnUiThread so the method can be called from the download result
     * callback as well as from the UI thread.
     */
    public void showUnsupportedDevice() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("不支持该机型");
            }
        });
    }

    /**
     * Attached once, right after the controller is created, so URL requests and event_id messages
     * from any loaded case reach this fragment.
     */
    private void registerListeners() {

        controller.setDefinedLuaListener(luaListener);
        controller.addLuaMsgListener(luaMsgListener);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * The renderer hands over two textures: the camera input, wrapped with the preview size and
     * lens side, and the output, wrapped at first with height and width swapped. Frames arriving
     * on the output drive the GL redraws.
     */
    @Override
    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture, SurfaceTexture outputTexture) {
        this.surfaceTexture = surfaceTexture;
        mixInput = new DuMixInput(this.surfaceTexture, previewWidth, previewHeight);
        mixInput.setFrontCamera(frontCamera);
        mixOutput = new DuMixOutput(outputTexture, previewHeight, previewWidth);
        outputTexture.setOnFrameAvailableListener(this);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        try {
            // On the first call, the output takes the view size and controller.setup runs if both
            // wrappers exist. Later calls resize only when the size really changed, for example
            // from 1080 by 1920 to 1920 by 1080 after a rotation.
            if (!this.outputSetup) {
                this.mixOutput.setOutputWidth(width);
                this.mixOutput.setOutputHeight(height);
                if (this.mixInput != null && this.mixOutput != null) {
                    this.controller.setup(this.mixInput, this.mixOutput, this.mixCallback);
                }

                // Set even when setup was skipped because a wrapper was missing, so this branch
                // does not run setup a second time.
                this.outputSetup = true;
            } else if (this.mixOutput.getOutputWidth() != width || this.mixOutput.getOutputHeight() != height) {
                this.controller.changeOutputSize(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            // With RENDERMODE_WHEN_DIRTY, this request is what makes the GL view draw the new
            // frame.
            glView.requestRender();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(mActivity);
        // The views are built when the fragment is created, so the view fields are filled early
        // and onCreateView only returns the prepared root.
        inflateViews();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootLayout;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Shutdown runs in this order: stop an active recording, cancel the timeout, pause speech
        // and TTS, pause the scene and the controller, then close the camera.
        if (recording && controller != null)
            controller.stopRecord();

        cancelScanTimeout();

        if (micModule != null) {
            micModule.pause();
        }
        if (ttsModule != null) {
            ttsModule.pause();
        }
        if (controller != null) {
            controller.pauseScene();
            controller.pause();
        }
        stopRenderer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the timeout and reopens the camera on the saved texture, then resumes the scene,
        // the controller and TTS.
        scheduleScanTimeout(scanTimeout);
        startPreview(surfaceTexture, false);
        if (controller != null) {
            controller.resumeScene();
            controller.resume();
        }
        if (ttsModule != null) {
            ttsModule.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera is closed before the controller is released. The controller and downloader
        // are then set to null so later null checks skip them.
        stopRenderer();
        if (controller != null) {
            controller.release();
            controller = null;
        }

        if (ttsModule != null) {
            ttsModule.release();
        }

        if (micModule != null) {
            micModule.release();
        }
        if (caseManager != null) {
            caseManager.release();
            caseManager = null;
        }
    }

    private void initModule(ARType arType) {
        // The factory builds the module for this type using the controller's proxy manager. A null
        // result means no module for the type, and the listener step is skipped.
        ArModule module = ModuleFactory.create(arType, controller.getARProxyManager());
        if (module != null) {
            module.setListener(this);
        }
    }

    /**
     * 案例下载成功后调用
     */
    private void onCaseLoaded(ARType arType) {
        if (arType == ARType.TRACK_2D) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    }

    public void restartScan() {
        // Does the same as the back button except for restarting the preview. It touches views
        // directly, so callers must be on the UI thread.
        fullScreen = false;
        ((ScanActivity) getActivity()).arFullScreen(false);
        coverView.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (controller != null)
            controller.clearCase();
        controller.loadCase(ARType.CLOUD_IR, "", "");
        paused = false;
        scheduleScanTimeout(scanTimeout);
    }

    private void showNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Both buttons arm a new timeout and close the dialog, so scanning continues and the
        // dialog can appear again after another scanTimeout.
        builder.setTitle("未发现识别图").setMessage("请重新扫描\r\n如有疑问请点击右上角帮助").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scheduleScanTimeout(scanTimeout);
                dialog.dismiss();
            }
        }).setPositiveButton("重新扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scheduleScanTimeout(scanTimeout);

                dialog.dismiss();
            }
        }).create().show();
    }


    private void scheduleScanTimeout(final int timeout) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call cancels the old Timer and replaces it, so at most one timeout is
                // pending. When paused is set, the new timer stays empty.
                if (timer != null)
                    timer.cancel();
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The task fires on the Timer's own thread and posts to the UI thread to
                        // show the dialog.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNotFoundDialog();
                            }
                        });

                    }
                };
                if (!paused)
                    timer.schedule(timerTask, timeout);
            }
        });


    }

    @Override
    public void onRecognized(ARType arType, String caseKeys) {
        // paused blocks new timeouts and the pending one is cancelled. The case for the returned
        // keys is downloaded and a module for the recognized type is attached.
        paused = true;
        cancelScanTimeout();
        downloadCase(arType, caseKeys);
        /*启动对应的模式，加载对应的模式需要的模块*/
        initModule(arType);
    }

    @Override
    public void onMessage(String msg) {
        logStatus(msg);

    }


    @Override
    protected int getLayoutId() {
        // Zero because the layout is inflated by hand in inflateViews rather than by the base
        // class.
        return 0;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    private void inflateViews() {
        // With no gray level and no theme color set, the gray level falls back to 2.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor))
            themeData.themeGray = 2;

        // Clears the root so calling inflateViews again does not stack a second copy of the layout.
        rootLayout.removeAllViews();

        contentView = mActivity.getLayoutInflater().inflate(R.layout.bdar_layout_arui, null);

        // All three buttons route to this fragment's onClick, which tells them apart by view id.
        contentView.findViewById(R.id.takepicture).setOnClickListener(this);
        contentView.findViewById(R.id.startrecord).setOnClickListener(this);
        contentView.findViewById(R.id.stoprecord).setOnClickListener(this);
        glView =  contentView.findViewById(R.id.bdar_view);

        tipText =  contentView.findViewById(R.id.scan_ar_tip);
        coverView =  contentView.findViewById(R.id.scan_cover_view);
        backButton =  contentView.findViewById(R.id.bdar_titlebar_back);
        loadingView =  contentView.findViewById(R.id.AVLoadingIndicatorView);
        // The loading indicator is tinted with the base class's themeColor.
        loadingView.setIndicatorColor(themeColor);

        rootLayout.addView(contentView);

    }
}
