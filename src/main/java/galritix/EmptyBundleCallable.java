/*
 * Placeholder callable that the FutureTask constructor requires for AuthorizeTask; it throws if
 * run, since AuthorizeTask completes itself through set().
 */
package galritix;

import android.os.Bundle;

import java.util.concurrent.Callable;

class EmptyBundleCallable implements Callable<Bundle> {

    final AccountManager outer;

    EmptyBundleCallable(AccountManager manager) {
        outer = manager;
    }

    public Bundle compute() throws Exception {
        throw new IllegalStateException("this should never be called");
    }

    @Override
    public Bundle call() throws Exception {
      return compute();
    }

}
