/*
 * Field injector that assigns a Worker straight to the worker field of a WorkerHost, so that field
 * must be visible to this package.
 */
package render;

import com.solvilix.lib.texas.utils.concurrency.Worker;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

@DaggerGenerated
public final class WorkerInjector {
    @Named
    @InjectedFieldSignature("render.WorkerHost.worker")
    public static void injectWorker(WorkerHost instance, Worker worker) {
        instance.worker = worker;
    }
}
