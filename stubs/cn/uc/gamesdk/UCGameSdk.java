// Stand-in for the UC game SDK, which no registry serves: no billing or sign-in service is
// reached. A payment answers unpaid (event 8) unless a test's own call asks for paid (event 7).
// Events go out on the main thread to every @Subscribe method of the registered receivers.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    private final Set<SDKEventReceiver> receivers = new LinkedHashSet<SDKEventReceiver>();
    private boolean inited;
    private boolean nextPayPaid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        inited = true;
        post(1, null);
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        if (params == null) {
            throw new IllegalArgumentException("pay params missing");
        }
        requireInit();
        requireActivity(activity);
        if (nextPayPaid) {
            nextPayPaid = false;
            Bundle data = new Bundle();
            data.putString("cp_order_id", String.valueOf(params.get("cp_order_id")));
            post(7, data);
        } else {
            post(8, "未支付");
        }
    }

    /** For tests only: the next payment is answered as paid. */
    public void answerNextPayPaid() {
        nextPayPaid = true;
    }

    public void exit(Activity activity, Object params) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        requireInit();
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", answer(15))
                .setNegativeButton("取消", answer(16))
                .setCancelable(false)
                .show();
    }

    /** No account service is reached, so nobody is signed in. */
    public void login(Activity activity, Object params) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        requireInit();
    }

    private DialogInterface.OnClickListener answer(final int event) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                post(event, null);
            }
        };
    }

    private void requireInit() throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException("sdk not initialised");
        }
    }

    private static void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void post(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
                    deliver(receiver, event, arg);
                }
            }
        });
    }

    private static void deliver(SDKEventReceiver receiver, int event, Object arg) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            method.setAccessible(true);
            try {
                if (method.getParameterCount() == 0) {
                    method.invoke(receiver);
                } else {
                    method.invoke(receiver, arg);
                }
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
