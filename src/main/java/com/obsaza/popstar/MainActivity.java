/*
 * Game activity that loads saved progress into static fields, runs a 48-hour trial check, starts
 * the payment, analytics and channel SDKs, and loads the textures, fonts, sounds and music that
 * the scenes look up by name. The static fields are shared across the process: YiJiePayment
 * changes coins and showAds after a purchase and writes them back through GamePrefs. Exit goes
 * through SnowFishExit, and onDestroy ends by killing the process, so these statics are reloaded
 * from GamePrefs on every launch.
 */
package com.obsaza.popstar;

import JunMa.JunMaPayment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;

import com.cggame.sdk.CGGameSdk;
import com.dataeye.DCAgent;
import com.dataeye.tracking.SdkCore;
import com.feifan.pay.SDKManager;
import com.lyhtgh.pay.SdkPayServer;
import com.orange.audio.music.MusicFactory;
import com.orange.audio.sound.SoundFactory;
import com.orange.engine.camera.ZoomCamera;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.engine.options.PixelPerfectMode;
import com.orange.engine.options.ScreenOrientation;
import com.orange.res.FontRes;
import com.orange.res.MusicRes;
import com.orange.res.RegionRes;
import com.orange.res.SoundRes;
import com.orange.ui.activity.GameActivity;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.snowfish.cn.ganga.offline.helper.SFGameExitListener;
import com.obsaza.popstar.data.TextureList;
import com.obsaza.popstar.data.GamePrefs;
import com.obsaza.popstar.menu.MainMenuScene;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends GameActivity {
    /**
     * Read by onLoadComplete, onResume and onStop, so muted players never hear music start or
     * pause.
     */
    public static boolean musicOff = false;//是否静音
    public static int coins = 0;//金币数量
    /**
     * Set only by checkTrial; it stays false unless a stored activation time plus 48 hours is
     * already past.
     */
    public static boolean trialExpired = false;
    public static int bestScore = 0;
    public static int spareCounter = 0;
    public static SDKManager payManager;
    /**
     * Loaded from GamePrefs.isFirstPlay in onCreate; a purchase of point 6 to 9 sets it false and
     * stores that value back.
     */
    public static boolean showAds = true;
    /**
     * Both keys are passed to SdkCore.initSdk in onCreate.
     */
    private final String appKey = "YOUR_APP_KEY";
    private final String channelId = "YOUR_CHANNEL_ID";

    public MainActivity() {
        // Built here rather than at the field declaration, so MainHandler gets this activity as
        // soon as it is constructed.
        this.handler = new MainHandler(this);
    }

    static {
        // Runs once, when the class is initialised, so the native methods below can be linked; if
        // the library can't be loaded, an UnsatisfiedLinkError is thrown before any instance
        // exists.
        System.loadLibrary("sdk-jni");
    }

    public static native String stringFromJNI();
    public static native String abc();

    public static native String KL(String AppName);

    public static native String KA(String ChannelID);

    /**
     * The activity finishes only when the SDK's listener reports true; on false it stays open.
     */
    public void SnowFishExit() {
        SFCommonSDKInterface.onExit(this, new SFGameExitListener() {

            @Override
            public void onGameExit(boolean result) {
                if (result) {
                    MainActivity.this.finish();
                }
            }
        });
    }

    public Handler handler;

    /**
     * Returns true when the current time is strictly after activeTime. The current time is
     * formatted and then parsed again, which drops milliseconds, so both sides are compared at
     * second resolution. If activeTime can't be parsed, the initial true is returned, so an
     * unreadable time counts as expired.
     */
    public static boolean isExpired(String activeTime) {
        boolean isExpried = true;
        try {
            DateFormat fmt = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINA);
            Date active = fmt.parse(activeTime);
            Date now = fmt.parse(fmt.format(new Date()));
            isExpried = now.after(active);
        } catch (ParseException ex) {
        }
        return isExpried;
    }

    public void showPrompt() {
        // runOnUiThread lets payment callbacks call this from any thread; the dialog work itself
        // runs on the UI thread.
        runOnUiThread(new ExitPromptRunnable(MainActivity.this));
    }

    /**
     * On the first run it stores now as the activation time and leaves the trial open. On later
     * runs the trial expires once 48 hours have passed since that time. A stored time that can't
     * be parsed leaves the trial open rather than closing it.
     */
    public void checkTrial() {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINA);
            String activeDate = GamePrefs.getActive(this);
            if (activeDate.length() > 0) {
                Date activeDate2 = fmt.parse(activeDate);
                // 48 * 3600 * 1000 = 172,800,000 ms still fits in an int, so the sum has no
                // overflow before it widens to long. A time stamped at noon therefore expires
                // after noon two days later.
                activeDate2.setTime(new Date(activeDate2.getTime() + 48 * 3600 * 1000).getTime());
                // The shifted time is formatted back to text because isExpired takes a string in
                // the same pattern.
                if (isExpired(fmt.format(activeDate2.getTime()))) {
                    trialExpired = true;
                }
            } else {
                GamePrefs.setActive(this, fmt.format(new Date()));
                trialExpired = false;
            }
        } catch (ParseException ex) {
            trialExpired = false;
        }
    }

    public void onFirstLaunch() {
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // checkTrial runs first, then the saved values are loaded into the statics before any SDK
        // starts, so payment callbacks see current coin and ad state.
        super.onCreate(pSavedInstanceState);
        checkTrial();
        stringFromJNI();
        showAds = GamePrefs.isFirstPlay(this);

        payManager = SDKManager.getInstance(this);
        musicOff = GamePrefs.isSoundOff(this);
        coins = GamePrefs.getStarNum(this);//获取数据
        bestScore = GamePrefs.getBestScore(this);

        JunMaPayment.ServiceBCReceiverRegister(MainActivity.this);
        JunMaPayment.JunMaPaymentInit(this);
        SFCommonSDKInterface.onInit(this);
        SFCommonSDKInterface.isMusicEnabled(this);
        CGGameSdk.getInstance()
                .open(this);
        SdkPayServer.getInstance().initSdkPayServer();    // 初始化SDK支付服务
        DCAgent.setReportMode(1);
        SdkCore.initSdk(this, appKey, channelId);
        // The flag is cleared right after the hook runs, so onFirstLaunch fires only once per
        // install.
        if (GamePrefs.isFirstStart(this)) {
            onFirstLaunch();
            GamePrefs.setFirstStart(this, false);
        }
        if (trialExpired) {
        }
    }

    @Override
    protected PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions() {
        // ZoomCamera is passed as a class, so the engine creates the camera itself.
        PixelPerfectEngineOptions engineOptions =new PixelPerfectEngineOptions(this, ZoomCamera.class);

        engineOptions.setScreenOrientation(ScreenOrientation.PORTRAIT_FIXED);
        engineOptions.setPixelPerfectMode(PixelPerfectMode.CHANGE_HEIGHT);
        return engineOptions;
    }

    @Override
    protected void onDestroy() {
        // Receivers are unregistered and the SDKs shut down before killProcess, because nothing
        // after that call runs.
        super.onDestroy();
        JunMaPayment.ServiceBCReceiverUnregister(MainActivity.this);
        CGGameSdk.getInstance()
                .close();
        SdkPayServer.getInstance().unInitSdkPayServer();
        // Ends the whole process, not just the activity, which also discards every static field
        // set above.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onLoadComplete() {
        // Needs the textures, fonts and sounds from onLoadResources; the name "music" must match
        // the name given to loadMusicFromAssets.
        startScene(MainMenuScene.class);//进入游戏菜单场景
        if (!MainActivity.musicOff)
            MusicRes.playMusic("music", true);//播放音乐
    }

    @Override
    protected void onLoadResources() {
        // Every resource below is registered under a string name, and the scenes look it up by
        // that name, so renaming one breaks its lookups.
        RegionRes.loadTexturesFromAssets(TextureList.TEXTURES);//加载图片资源

        {
            Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/zt.ttf");//设置字体格式
            FontRes.loadFont(1028, 1028, tf1, 75f, true, Color.WHITE, "font_menu");//加载字体资源，名称用于引用


            Typeface tf1_b = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(1028, 1028, tf1_b, 75, true, Color.WHITE, "font_menu_shop");

            Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/zt.ttf");
            FontRes.loadFont(1028, 1028, tf2, 75f, true, Color.GRAY, "font_menu_gray");


            Typeface tf3 = Typeface.createFromAsset(getAssets(), "fonts/zt.ttf");
            FontRes.loadFont(1028, 512, tf3, 50f, true, Color.WHITE, "font_shop");

            tf2 = Typeface.createFromAsset(getAssets(), "fonts/zt.ttf");
            // Android colour ints are ARGB, so alpha 0xAA makes this orange partly transparent;
            // font_hide below uses alpha 0x88, which is fainter still.
            FontRes.loadFont(512, 512, tf2, 44f, true, 0xAAFF9400, "font_shop_btn");

            tf2 = Typeface.createFromAsset(getAssets(), "fonts/zt.ttf");
            FontRes.loadFont(1028, 1028, tf2, 84f, true, Color.WHITE, "font_shop_star");

            tf2 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(1028, 512, tf2, 64f, true, Color.WHITE, "font_ok_btn");

            tf2 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(512, 512, tf2, 35f, true, Color.WHITE, "font_resume_small");

            tf2 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(512, 512, tf2, 36f, true, 0xFFFF9400, "font_shop_contact");

            tf2 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(512, 512, tf2, 36, true, Color.WHITE, "font_help");
            tf2 = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            FontRes.loadFont(512, 512, tf2, 26, true, 0x88FF9400, "font_hide");

            tf2 = Typeface.createFromAsset(getAssets(), "fonts/zt.ttf");
            FontRes.loadFont(512, 512, tf2, 55, true, Color.WHITE, "main_font");

            tf2 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(1028, 1028, tf2, 100, true, Color.WHITE, "font_level");

            tf2 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(1028, 1028, tf2, 70, true, Color.WHITE, "font_tip");

            tf2 = Typeface.createFromAsset(getAssets(), "fonts/zt.ttf");
            FontRes.loadFont(1028, 1028, tf2, 80f, true, Color.YELLOW, "score_font");

            tf2 = Typeface.createFromAsset(getAssets(), "fonts/zt.ttf");
            FontRes.loadFont(512, 512, tf2, 60f, true, Color.YELLOW, "score_mover_font");

            Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(512, 512, tf, 32f, true, Color.WHITE, "font_star_num");

            tf2 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            FontRes.loadFont(512, 512, tf2, 50, true, Color.WHITE, "font_high_score");
        }
        {

            //音效资源
            SoundFactory.setAssetBasePath("mfx/");
            // The base paths must be set before loading, because the file names given here are
            // relative to mfx/.
            SoundRes.loadSoundFromAssets("pop_star", "pop_star.mp3");
            SoundRes.loadSoundFromAssets("fireworks_01", "fireworks_01.mp3");
            SoundRes.loadSoundFromAssets("fireworks_02", "fireworks_02.mp3");
            SoundRes.loadSoundFromAssets("fireworks_03", "fireworks_03.mp3");
            SoundRes.loadSoundFromAssets("applause", "applause.mp3");
            SoundRes.loadSoundFromAssets("Props_Bomb", "Props_Bomb.ogg");
            SoundRes.loadSoundFromAssets("game_over", "game_over.ogg");
            SoundRes.loadSoundFromAssets("combo_1", "combo_1.ogg");
            SoundRes.loadSoundFromAssets("combo_2", "combo_2.ogg");
            SoundRes.loadSoundFromAssets("combo_3", "combo_3.ogg");
            SoundRes.loadSoundFromAssets("go", "go.ogg");
            SoundRes.loadSoundFromAssets("readygo", "readygo.ogg");
            MusicFactory.setAssetBasePath("mfx/");
            MusicRes.loadMusicFromAssets("music", "music.ogg");
            // Applies to the music only; sound effects keep their own volume.
            MusicRes.setVolume(0.3f);//设置音量
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Music restarts on every resume unless muted, which pairs with the pause in onStop.
        synchronized (this) {
            super.onResume();
            DCAgent.onResume(this);

            if (!musicOff)
                MusicRes.playMusic("music", true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When muted, the music was never started, so it isn't paused either.
        if (!musicOff)
            MusicRes.pauseMusic("music");
    }


}
