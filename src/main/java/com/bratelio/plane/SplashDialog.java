package com.bratelio.plane;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

public class SplashDialog extends Dialog {

    private TextView tips_view;
    private View layout;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Context mContext;
    private long start_time = 0;
    private long stop_time = 0;

    private String[] tips = {};
    private int tip_index = 0;
    private int percent = 0;

    public SplashDialog(Context context) {
        super(context, R.style.Splash);
        mContext = context;
        getWindow().setWindowAnimations(R.style.DialogFadout);
    }

    public void setTips(String[] tips) {
        this.tips = tips;
        setTipView();
    }

    public void setPercent(int p) {
        this.percent = p;
        if (percent > 100) percent = 100;
        if (percent < 0) percent = 0;
        setTipView();
    }

    public void setTipView() {
        if (tips.length == 0) return;
        if (tip_index >= tips.length) tip_index = 0;
        if (percent > 0) {
            tips_view.setText(tips[tip_index] + "(" + percent + "%)");
        } else {
            tips_view.setText(tips[tip_index]);
        }
    }

    public void setFontColor(int color) {
        tips_view.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
    }

    public void showTextInfo(boolean show) {
        if (show) {
            tips_view.setVisibility(View.VISIBLE);
        } else {
            tips_view.setVisibility(View.INVISIBLE);
        }
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {

        long cur_time = System.currentTimeMillis() - start_time;
        if (cur_time >= stop_time) {
            Log.e("__JSBridge__", "dismissSplash 1 " + cur_time + " " + stop_time);
            handler.sendEmptyMessage(1);
        } else {
            Log.e("__JSBridge__", "dismissSplash 2 " + cur_time + " " + stop_time);
            handler.sendEmptyMessageDelayed(1, stop_time - cur_time);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        tips_view = findViewById(R.id.textView);
        layout = findViewById(R.id.layout);
        textureView = findViewById(R.id.textureView);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("__JSBridge__", "onPrepared 加载完成 " + mp.getVideoWidth() + " " + mp.getVideoHeight());

                //根据视频尺寸去计算->视频可以在mTextureView中精确显示的尺寸
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                float scaleX = 0;
                float scaleY = 0;

                float scaleVideo = (float) videoHeight / videoWidth;  //计算视频的宽高比
                int sw = textureView.getWidth();
                int sh = textureView.getHeight();

                if (sh > sw * scaleVideo) {
                    scaleX = sw;
                    scaleY = (int) (scaleX * scaleVideo);
                } else {
                    scaleY = sh;
                    scaleX = (int) (scaleY / scaleVideo);
                }

                int deltaX = (sw - (int) scaleX) / 2;
                int deltaY = (sh - (int) scaleY) / 2;

                Matrix matrix = new Matrix();
                textureView.getTransform(matrix);
                matrix.setScale(scaleX / sw, scaleY / sh);
                matrix.postTranslate(deltaX, deltaY);
                textureView.setTransform(matrix);  //保持视频比例，居中适应视图

                start_time = System.currentTimeMillis();
                stop_time = mp.getDuration() + 100;
                handler.sendEmptyMessage(0);
                mp.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("__JSBridge__", "播放完成");
            }
        });

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
            }
        });

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mediaPlayer == null) return;
                Log.e("__JSBridge__", "onSurfaceTextureAvailable " + width + " " + height);

                mediaPlayer.setSurface(new Surface(surface));
                try {

                    mediaPlayer.reset();
                    String uriVideo = "android.resource://" + getContext().getPackageName() + "/" + R.raw.loading;
                    mediaPlayer.setDataSource(getContext(), Uri.parse(uriVideo));
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.prepareAsync();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // tips文本循环播放
                    this.removeMessages(0);
                    tip_index++;
                    setTipView();
                    this.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    this.removeMessages(0);
                    this.removeMessages(1);
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
