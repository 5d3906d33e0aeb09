/*
 * Singleton that drives the SDK for one game activity. init stores the activity, orientation and
 * callback, then loads config on a cached thread pool. If an update path is set, the plugin is
 * hot-updated: it downloads directly on Wi-Fi, otherwise after a dialog. If not, callSDKPlugin
 * copies the core file when it is missing and binds the plugin service. onServiceConnected stores
 * the service interface, runs doInit and then sets isInit. The doLogin, doLogout, doPay and
 * doGameData calls only forward to the service while isInit is true. The static spService, isInit
 * and cancelUpdate are shared across all threads.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.sp.channel.http.OkHttp;
import com.sp.channel.utils.ToastUtils;
import com.sp.sdk.core.callback.SPInitCallback;
import com.sp.sdk.core.callback.SPLoginCallback;
import com.sp.sdk.core.callback.SPLogoutCallback;
import com.sp.sdk.core.callback.SPPayCallback;
import com.sp.sdk.dynamic.SDKPluginUpdateListener;
import com.sp.sdk.plugin.LPluginOpener;
import com.sp.sdk.plugin.api.LFileTools;
import com.sp.sdk.service.GameData;
import com.sp.sdk.service.ISPService;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.utils.HttpUtils;
import com.sp.sdk.utils.IOUtils;
import com.sp.sdk.utils.StringManagerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;

public class InnerController {
  public static final int ORIENTATION_VERTICAL = 1;
  public static final int ORIENTATION_HORIZONTAL = 2;
  private static String TAG = "InnerController";
  private Activity gameMainActivity;
  private String initJson = "";
  private int force;
  private String updatePath;
  private List<String> outPackageNamePlugins;
  private List<String> outActivityNamePlugins;
  /**
   * Static, so stop() affects any running download; it is cleared only in the download failure
   * path.
   */
  private static AtomicBoolean cancelUpdate = new AtomicBoolean(false);
  private int mScreenOrientation = ORIENTATION_VERTICAL;
  private SPInitCallback initCallback;

  /**
   * A cached pool reuses an idle thread or starts a new one, keeping config loading and downloads
   * off the UI thread.
   */
  private static ExecutorService executor = Executors.newCachedThreadPool();
  private static ISPService spService;
  /**
   * Set in onServiceConnected after doInit returns, and cleared on disconnect or unbind; while
   * false, every do* call does nothing.
   */
  private static boolean isInit;
  private SPLogoutCallback mSPLogoutCallback;

  private class InitConfigRequestRunable implements Runnable {

    @Override
    public void run() {
      // updatePath is read only after loadConfig returns on this background thread.
      HttpUtils.loadConfig(gameMainActivity);
      if (!StringManagerUtils.isNull(updatePath)) {
        // 开始热更新
        updateSDKPlugin();
      } else {
        // 加载sdk插件
        callSDKPlugin();
      }
    }
  }

  private class DownloadPluginRunable implements Runnable {

    @Override
    public void run() {
      downloadPluginFile(new SDKPluginUpdateListener(gameMainActivity));
    }
  }

  private InnerController() {
  }

  public String getInitJson() {
    return initJson;
  }

  public void setInitJson(String initJson) {
    this.initJson = initJson;
  }

  public boolean isForce() {
    // Only the value 1 counts as forced; the default 0 and any other value do not.
    return force == 1;
  }

  public void setForce(int force) {
    this.force = force;
  }

  public String getUpdatePath() {
    return updatePath;
  }

  public void setUpdatePath(String updatePath) {
    this.updatePath = updatePath;
  }

  public Activity getGameMainActivity() {
    return gameMainActivity;
  }

  public void setGameMainActivity(Activity gameMainActivity) {
    this.gameMainActivity = gameMainActivity;
  }

  public List<String> getOutPackageNamePlugins() {
    return outPackageNamePlugins;
  }

  public void setOutPackageNamePlugins(List<String> outPackageNamePlugins) {
    this.outPackageNamePlugins = outPackageNamePlugins;
  }

  public List<String> getOutActivityNamePlugins() {
    return outActivityNamePlugins;
  }

  public void setOutActivityNamePlugins(List<String> outActivityNamePlugins) {
    this.outActivityNamePlugins = outActivityNamePlugins;
  }

  public static InnerController getInstance() {
    return InnerControllerHolder.INSTANCE;
  }

  /**
   * The holder class is initialized on the first getInstance call, which creates the instance
   * lazily and exactly once under class-initialization rules.
   */
  private static class InnerControllerHolder {
    private static final InnerController INSTANCE = new InnerController();
  }

  // 初始化：内核拿到游戏界面、横竖屏、初始化回调和登出回调
  private void doInit() {
    try {
      spService.doInit(gameMainActivity, mScreenOrientation, initCallback, mSPLogoutCallback);
    } catch (RemoteException e) {
      Log.i(TAG, "doInit exception...");
      e.printStackTrace();
    }
  }

  public void init(Activity activity, int orientation, SPInitCallback spInitCallback) {
    gameMainActivity = activity;
    // 判断横竖屏
    mScreenOrientation = orientation;
    try {
      initCallback = spInitCallback;
      // Only a rejected execute throws here; the callback then gets code 0 and the error is
      // rethrown unchecked.
      executor.execute(new InitConfigRequestRunable());
    } catch (Throwable e) {
      Log.i(TAG, "init exception...");
      if (initCallback != null) {
        initCallback.onResult(0, "SDK初始化失败");
      }
      throw new RuntimeException(e);
    }
  }

  /**
   * Before the service connects, this returns without ever calling loginCallback.
   */
  public void doLogin(SPLoginCallback loginCallback) {
    if (isInit) {
      try {
        spService.doLogin(loginCallback);
      } catch (RemoteException e) {
        Log.i(TAG, "doLogin exception...");
        e.printStackTrace();
        loginCallback.onResult(0, "登录失败");
      }
    }
  }

  /**
   * @param listener sdk logout callback listener
   * @Description: 登出回调的监听
   */
  public void setLogoutListener(SPLogoutCallback listener) {
    mSPLogoutCallback = listener;
  }

  public void doLogout() {
    if (isInit) {
      try {

        // The default callback is stored in the field, so later calls reuse it; it shows a toast
        // only for code 0.
        if (mSPLogoutCallback == null) {

          mSPLogoutCallback = new SPLogoutCallback() {

            @Override public void onResult(int code, String message) {

              if (code == 0) {

                ToastUtils.toastShort(gameMainActivity, message);
              }
            }
          };
        }

        spService.doLogout(mSPLogoutCallback);
      } catch (RemoteException e) {
        Log.i(TAG, "doLogout exception...");
        e.printStackTrace();
      }
    }
  }

  public void doPay(String money, String extendInfo, SPPayCallback spPayCallback) {
    if (isInit) {
      try {
        PayOrder payOrder = new PayOrder();
        payOrder.setMoney(money);
        payOrder.setExtendInfo(extendInfo);
        spService.doPay(payOrder, spPayCallback);
      } catch (RemoteException e) {
        Log.i(TAG, "doPay exception...");
        e.printStackTrace();
        spPayCallback.onResult(0, "支付失败");
      }
    }
  }

  public void doGameData(GameData gameData, int dataType) {
    if (isInit) {
      try {
        // The dataType is written into the caller's GameData object before it is sent.
        gameData.setDataType(dataType);
        spService.doGameData(gameData);
      } catch (RemoteException e) {
        Log.i(TAG, "do Set Data exception...");
        e.printStackTrace();
      }
    }
  }

  public void destory() {
    unBindService();
  }

  private ServiceConnection serviceConnection = new ServiceConnection() {
    public void onServiceDisconnected(ComponentName name) {
      isInit = false;
      Log.e(TAG, "client service disconnected...");
      if (initCallback != null) {
        initCallback.onResult(0, "SDK初始化失败" + name.flattenToString());
      }
    }

    // spService must be set before doInit uses it, and isInit becomes true only after doInit
    // returns.
    public void onServiceConnected(ComponentName name, IBinder service) {
      Log.i(TAG, "client service connected...");
      spService = ISPService.Stub.asInterface(service);
      doInit();
      isInit = true;
    }
  };

  private void bindService() {
    Intent intent = new Intent();
    intent.setAction("com.sp.sdk.service.SPService");
    intent.setPackage(gameMainActivity.getPackageName());
    // The service is opened from the plugin file at the dest path; the intent carries the host's
    // own package name.
    LPluginOpener.bindService(gameMainActivity, IOUtils.getDestPath(gameMainActivity),
        "com.sp.sdk.service.SPService", intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  private void unBindService() {
    // After a disconnect isInit is already false, so destory then skips the unbind.
    if (isInit) {
      LPluginOpener.unBindService(gameMainActivity, serviceConnection);
      isInit = false;
    }
  }

  private void showAlertDialog() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(gameMainActivity);
    alertDialog.setTitle("热更提示");
    alertDialog.setMessage("有部分内容需要更新，当前为非WIFI网络，是否确认更新？");
    // Confirming runs the download on the executor, off the UI thread.
    alertDialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        executor.execute(new DownloadPluginRunable());
      }
    });

    alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // On a forced update, cancel sets the shared stop flag and closes the game; otherwise the
        // current plugin is loaded without updating.
        if (isForce()) {
          stop();
          dialog.dismiss();
          gameMainActivity.finish();
        } else {
          callSDKPlugin();
        }
      }
    });
    // The dialog cannot be dismissed with back, so the user must choose one of the two buttons.
    alertDialog.setCancelable(false);
    AlertDialog dialog = alertDialog.create();
    dialog.show();
  }

  public void callSDKPlugin() {
    String destPath = IOUtils.getDestPath(gameMainActivity);
    File file = new File(destPath);
    // The core is copied only when the dest file is missing, so an existing file, such as one
    // written by an update, is kept.
    if (!file.exists()) {
      IOUtils.copyCore(gameMainActivity);
    }
    bindService();
  }

  public void updateSDKPlugin() {
    // 判断wifi状态
    if (HttpUtils.isWifiEnable(gameMainActivity)) { // wifi 强制更新
      // On Wi-Fi the download runs on the calling thread, which is the executor thread when
      // reached from InitConfigRequestRunable.
      downloadPluginFile(new SDKPluginUpdateListener(gameMainActivity));
    } else { // 弹窗须在UI线程
      gameMainActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showAlertDialog();
        }
      });
    }
  }

  public static void stop() {
    cancelUpdate.set(true);
  }

  /**
   * Downloads the update path to the temp path, then copies it to the dest path. stop() cancels
   * a download, once.
   */
  private void downloadPluginFile(SDKPluginUpdateListener spPluginUpdateListener) {
    File temp = new File(IOUtils.getTempPath(gameMainActivity));
    try {
      Request request = new Request.Builder().url(updatePath).build();
      Response response = OkHttp.getInstance(gameMainActivity).getClient().newCall(request).execute();
      // A non-2xx response is closed and turned into an IOException, so it takes the same failure
      // path as a network error.
      if (!response.isSuccessful()) {
        response.close();
        throw new IOException("HTTP " + response.code());
      }
      temp.getParentFile().mkdirs();
      InputStream in = response.body().byteStream();
      OutputStream out = new FileOutputStream(temp);
      byte[] buffer = new byte[4096];
      int length;
      while ((length = in.read(buffer)) != -1) {
        // The flag is checked after each read, so a cancel takes effect within one 4096-byte
        // chunk.
        if (cancelUpdate.get()) {
          IOUtils.closeCloseable(out);
          IOUtils.closeCloseable(in);
          throw new IOException("更新已取消");
        }
        out.write(buffer, 0, length);
      }
      IOUtils.closeCloseable(out);
      IOUtils.closeCloseable(in);
      // The dest path is written only after the whole body has reached the temp file, so a failed
      // or cancelled download leaves it unchanged.
      LFileTools.copyFile(temp, new File(IOUtils.getDestPath(gameMainActivity)));
      spPluginUpdateListener.onSuccess();
    } catch (IOException e) {
      Log.i(TAG, "download plugin failed: " + e.getMessage());
      // Clearing the flag here lets the next download run; the success path leaves the flag as it
      // is.
      cancelUpdate.set(false);
      spPluginUpdateListener.onFailure();
    }
  }

}
