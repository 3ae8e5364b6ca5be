package app.worker;

/**
 * Stateless, so one INSTANCE serves every use. Running it only triggers SharedPool's class
 * initialization.
 */
public final class StaticInitTask implements Runnable {
    public static final StaticInitTask INSTANCE = new StaticInitTask();

    @Override // java.lang.Runnable
    public final void run() {
        // Reading the shared instance forces its class to be initialized.
        SharedPool common = SharedPool.INSTANCE;
    }
}
