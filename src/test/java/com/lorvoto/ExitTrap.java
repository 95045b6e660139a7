/*
 * For the run of one action, swaps in a SecurityManager whose checkExit throws an exception
 * carrying the status, and whose checkPermission allows everything else. The status is found even
 * when the code under test wraps that exception. Other runtime exceptions are rethrown, and the
 * previous manager always comes back.
 */
package com.lorvoto;

import java.security.Permission;

/** Catches System.exit in a test, so that the test JVM goes on. */
public final class ExitTrap {
    /**
     * Unchecked, so it can leave Runnable.run without being declared.
     */
    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Runs the action; gives the status it passed to System.exit, or null when it didn't exit. */
    public static Integer exitStatus(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            action.run();
            return null;
        } catch (RuntimeException e) {
            // Follows the cause chain, so an exit wrapped by the code under test is still found.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitCalled) {
                    return ((ExitCalled) t).status;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(old);
        }
    }
}
