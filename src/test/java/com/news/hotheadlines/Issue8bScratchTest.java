package com.news.hotheadlines;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.app.Dialog;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.activitys.*;
import com.news.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Issue8bScratchTest {
    private NewsServer server;
    private Host host;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        host = new Host(server);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void zip() {
        server.imgToken = "img-2";
        host.start().run(4000);
        System.out.println("REQ " + server.requests.stream().filter(r -> r.startsWith("/files") || r.startsWith("/app/img")).toList());
        File dir = new File(host.app.getFilesDir(), "zip");
        System.out.println("FILES " + java.util.Arrays.toString(new File(dir, "image").list()) + " " + java.util.Arrays.toString(dir.list()));
        AppEntry.startActivity(AspectantActivity.class);
        host.run(500);
        ImageView iv = host.top().findViewById(20001);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        System.out.println("BMP " + b.getWidth() + "x" + b.getHeight() + " px " + Integer.toHexString(b.getPixel(1, 1)));
        host.start().run(4000);
        System.out.println("REQ2 " + server.requests.stream().filter(r -> r.startsWith("/files") || r.startsWith("/app/img")).toList());
    }

    @Test
    public void noZip() {
        host.start().run(4000);
        AppEntry.startActivity(AspectantActivity.class);
        host.run(500);
        ImageView iv = host.top().findViewById(20001);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        System.out.println("BMP0 " + b.getWidth() + "x" + b.getHeight() + " px " + Integer.toHexString(b.getPixel(1, 1)));
    }

    private Intent install(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent i = shadowOf(host.app).peekNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) return shadowOf(host.app).getNextStartedActivity();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        return null;
    }

    @Test
    public void mode2() throws Exception {
        server.updateMode = 2;
        host.start().run(5000);
        Dialog d = ShadowDialog.getLatestDialog();
        Host.find(d, "升级拿金币").performClick();
        host.run(500);
        long id = com.news.core.util.PrefStore.getUrlValue(host.app, "notStrongID");
        android.app.DownloadManager dm = (android.app.DownloadManager) host.app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        System.out.println("M2 id=" + id + " req=" + shadowOf(dm).getRequest(id) + " n=" + shadowOf(dm).getRequestCount());
        System.out.println("M2 uri=" + shadowOf(dm).getRequest(id).getUri() + " dest=" + shadowOf(shadowOf(dm).getRequest(id)).getDestination());
        new File(AppConfig.apkSavePath).getParentFile().mkdirs();
        java.nio.file.Files.copy(new File(System.getProperty("plugin.apk")).toPath(), new File(AppConfig.apkSavePath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        host.app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent i = install(1000);
        System.out.println("M2 install " + i + " " + (i == null ? "" : i.getData() + " " + i.getType()));
    }

    @Test
    public void mode3() throws Exception {
        server.updateMode = 3;
        host.start().run(5000);
        Dialog d = ShadowDialog.getLatestDialog();
        Host.find(d, "升级拿金币").performClick();
        Dialog p = ShadowDialog.getLatestDialog();
        System.out.println("M3 progress " + p + " " + Host.describe(p.getWindow().getDecorView()));
        Intent i = install(3000);
        System.out.println("M3 install " + i + " " + (i == null ? "" : i.getData() + " " + i.getType()));
        host.run(2000);
        p = ShadowDialog.getLatestDialog();
        System.out.println("M3 progress2 " + p + " " + Host.describe(p.getWindow().getDecorView()));
        System.out.println("REQ " + server.requests.stream().filter(r -> r.startsWith("/files")).toList());
    }

    @Test
    public void mode1() throws Exception {
        server.updateMode = 1;
        host.start().run(5000);
        host.top().screen.getClass();
        ((MainActivity) host.top().screen).switchTab(4);
        host.run(500);
        host.top().findViewById(11007).performClick();
        host.run(1500);
        System.out.println("M1 toast " + ShadowToast.getTextOfLatestToast() + " " + java.util.Arrays.toString(host.app.getFilesDir().list()));
        server.updateMode = 4;
        host.top().findViewById(11007).performClick();
        host.run(1500);
        System.out.println("M4 toast " + ShadowToast.getTextOfLatestToast() + " flag " + AppConfig.debugFlag);
    }

}
