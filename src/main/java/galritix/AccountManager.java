/*
 * Runs authorization requests against a remote account service and hands each answer to a listener
 * on a background looper thread. init stores the context and the bind callback, then binds the
 * service. setAccountInformation supplies the remote interface that every request uses. authorize
 * and checkAuthorized queue AuthorizeTask subclasses on a shared pool. Each task calls the service
 * and is completed through set(), either by the remote callback or by an error path. Its done()
 * then posts the result Bundle to MessageHandler, which routes it by the "what" key, while
 * getLoginState blocks the caller for its answer.
 */
package galritix;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.taobao.api.internal.util.LogUtils;
import com.yunos.account.callback.IAccountCallback;
import com.yunos.account.callback.IAccountInformation;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AccountManager {

    public static final String TAG = AccountManager.class.getSimpleName();
    /**
     * Set by init and read by isServiceRunning and BindServiceTask, so init must run before rebind
     * or any bind attempt.
     */
    Context context;
    ServiceBinder.Callback callback;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AccountManager instance;

    /**
     * Field initializers run before this body, so handlerThread already exists here; it must be
     * started before getLooper() can supply the looper MessageHandler runs on.
     */
    private AccountManager() {
        handlerThread.start();
        handler = new MessageHandler(this, handlerThread.getLooper());
        executor = ThreadPools.getDefaultPool();
    }

    public static AccountManager getInstance() {
        if (instance == null)
            synchronized (AccountManager.class) {
                if (instance == null)
                    instance = new AccountManager();
            }
        return instance;
    }

    /**
     * @next 请求合成的Bundle对象{@link AuthorizeTask#request}不能为空,记录请求的上下文
     */
    private Bundle buildResultBundle(int retcode, Bundle next) {
        // The request's "what" is copied so MessageHandler routes the error like the answer it
        // replaces: a 1000 request reaches onResult with the retcode and a null code, and a 1001
        // request reaches onStatus, which reads the absent "status" key as false.
        Bundle bundle = new Bundle();
        bundle.putInt("authorize_msg", retcode);
        bundle.putString("authorize_code", null);
        if (next != null) {
            bundle.putInt("what", next.getInt("what"));
            bundle.putBundle("other", next);
        }
        return bundle;
    }

    /**
     * Queues delivery on the AccountThread looper, so listener methods run there and not on the
     * caller's thread.
     */
    private void postResult(AuthResultListener listener, Bundle data) {
        Message m = handler.obtainMessage();
        m.obj = listener;
        m.setData(data);
        handler.sendMessage(m);
    }

    /**
     * onResult answers authorize (what 1000); onStatus answers checkAuthorized (what 1001).
     */
    public interface AuthResultListener {
        void onResult(int retcode, String code, Bundle data);

        void onStatus(boolean success);
    }


    public void init(Context context, ServiceBinder.Callback callback) {
        this.context = context;
        this.callback = callback;
        ensureBound();
    }
    /**
     * 设置初始化连接的AccountInfo
     */
    public void setAccountInformation(IAccountInformation information){
        accountInfo = information;
    }

    /**
     * FutureTask is used for its one-shot completion: run() is replaced without calling
     * super.run(), so the placeholder callable is not run through it, and the result arrives
     * through set(), of which only the first call takes effect.
     */
    abstract class AuthorizeTask extends FutureTask<Bundle> {

        final AuthResultListener listener;
        final AuthCallback callback;

        private final Bundle request;

        /**
         * @param next
         *            请求合成的Bundle对象、不能为空,记录请求的上下文
         */
        public AuthorizeTask(AuthResultListener listener, Bundle next) {
            super(new EmptyBundleCallable(AccountManager.this));
            this.listener = listener;
            this.request = next;
            callback = new AuthCallback();
        }

        /**
         * Subclasses issue the remote call here, handing over callback so the service's reply
         * completes this task.
         */
        public abstract void performRequest() throws RemoteException;

        @Override
        protected void done() {
            // done() runs once set() has completed the task, so get() returns without waiting.
            if (handler != null) {
                try {
                    Bundle result = get();
                    postResult(listener, result);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void run() {
            // -1004 is the code AuthErrorMessages lists for an unbound authorization service.
            if (accountInfo == null) {
                set(buildResultBundle(-1004, request));
            }
            // A RemoteException completes the task with -1008, the remote-call failure code,
            // routed by the request's "what".
            try {
                performRequest();
            } catch (RemoteException e) {
                set(buildResultBundle(-1008, request));
                e.printStackTrace();
            }

        }

        /**
         * Binder stub the service calls back on; each method builds a Bundle in the format
         * MessageHandler reads and completes the enclosing task.
         */
        class AuthCallback extends IAccountCallback.Stub {

            @Override
            public void getAuthorizeStatus(boolean isLogin) throws RemoteException {
                Bundle result = new Bundle();
                result.putInt("what", 1001);
                result.putBoolean("status", isLogin);
                set(result);
            }

            @Override
            public void getAuthorizeCode(int retcode, String code, Bundle other) throws RemoteException {
                Bundle result = new Bundle();
                result.putInt("what", 1000);
                result.putInt("authorize_msg", retcode);
                result.putString("authorize_code", code);
                result.putBundle("other", other);
                LogUtils.d("auth", "getAuthorizeCode: msg:" + retcode);
                set(result);
            }
        }
    }

    /**
     * Only the first 20 running services are checked, so the authorization service counts as
     * running only if it appears among them.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(20)) {
            String name = service.service.getClassName();
            if ("com.yunos.account.gamebox.authorize.AuthorizeService".equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An existing connection is reused only when the service runs and accountInfo is already set,
     * and is reported through onBound; otherwise each call starts a new bind on a fresh thread.
     */
    private void ensureBound() {
        if (isServiceRunning() && (accountInfo != null)) {
            if (callback != null) {
                callback.onBound(accountInfo.asBinder(), 1);
            }
        } else {
            new Thread(new BindServiceTask(this)).start();
        }
    }

    public void release() {
    }

    /**
     * The caller's bundle is changed in place by adding "what" = 1000, and that same object goes
     * to the service as extras; with a null bundle a fresh request is built and extras stays null.
     */
    public void authorize(String appKey, Bundle bundle, AuthResultListener listener)
            throws RemoteException {
        Bundle request;
        if(bundle != null){
            bundle.putInt("what", 1000);
            request = bundle;
        }else {
            request = new Bundle();
            request.putInt("what", 1000);
        }
        executor.submit(new AuthorizeCodeTask(this,listener,request, appKey, bundle));
    }

    /**
     * synchronized makes callers take turns; each waits up to 5 seconds and gets -1 on timeout,
     * interruption or task failure, or when LoginStateTask itself returns -1.
     */
    public synchronized int getLoginState() {
        FutureTask<Integer> loginState = new FutureTask<Integer>(
                new LoginStateTask(this));
        executor.submit(loginState);
        int state = -1;
        try {
            state = loginState.get(5L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 阻塞获取结果
        return state;
    }

    public void checkAuthorized(String appKey, AuthResultListener listener) {
        // A null or empty appKey is rejected before any task is queued.
        if (TextUtils.isEmpty(appKey))
            throw new IllegalArgumentException("Appkey is null");
        Bundle nextRequest = new Bundle();
        nextRequest.putInt("what", 1001);
        executor.submit(new IsAuthorizedTask(this, listener, nextRequest, appKey));
    }

    /**
     * Started by the constructor; no method in this class quits it.
     */
    private HandlerThread handlerThread = new HandlerThread("AccountThread");
    private Handler handler = null;
    public void rebind(){
        LogUtils.d(TAG, "Prepare rebind account service.");
        ensureBound();
    }

    /**
     * Remote interface that every task dereferences; volatile so pool threads see the value set by
     * setAccountInformation.
     */
    volatile IAccountInformation accountInfo = null;
    /**
     * Shared default pool of at most 5 threads and 10 queued tasks, so more than 15 pending tasks
     * make submit throw RejectedExecutionException.
     */
    private ThreadPoolExecutor executor;
}
