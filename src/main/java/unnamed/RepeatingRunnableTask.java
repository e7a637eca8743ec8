/*
 * Runs a Runnable repeatedly on an ExecutorService: each call runs the task once, then resubmits
 * itself and stores the new Future in the aux slot. dispose swaps both stored futures for the
 * shared DISPOSED marker and cancels whatever they held. The set methods cancel any future that
 * arrives after disposal, so a resubmission racing with dispose is still stopped. runner records
 * the executing thread so that cancelling from inside the task does not interrupt its own thread.
 */
package unnamed;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class RepeatingRunnableTask implements Callable<Void>, CancellableTask {
   /**
    * Shared sentinel that is compared by identity; once a slot holds it, that slot counts as
    * disposed.
    */
   public static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);
   public final ExecutorService executor;
   public final AtomicReference<Future<?>> auxFuture;
   public final AtomicReference<Future<?>> mainFuture;
   public final Runnable task;
   public Thread runner;

   public RepeatingRunnableTask(Runnable task, ExecutorService executor) {
      this.task = task;
      this.mainFuture = new AtomicReference<Future<?>>();
      this.auxFuture = new AtomicReference<Future<?>>();
      this.executor = executor;
   }

   // Runs the task once, then resubmits itself to the executor.
   @Override
   public Void call() throws Exception {
      this.runner = Thread.currentThread();
      try {
         this.task.run();
         // Resubmission happens only after task.run returns normally; an exception ends the
         // repetition and is passed to ErrorReporter3.report.
         this.setAuxFuture(this.executor.submit(this));
         this.runner = null;
      } catch(Throwable ex) {
         this.runner = null;
         ErrorReporter3.report(ex);
      }

      return null;
   }

   @Override
   public void dispose() {
      Future<?> previousMain = this.mainFuture.getAndSet(RepeatingRunnableTask.DISPOSED);
      if(previousMain != null && previousMain != RepeatingRunnableTask.DISPOSED) {
         // Interrupts only when dispose runs on a thread other than the one executing the task.
         previousMain.cancel(this.runner != Thread.currentThread());
      }

      Future<?> previousAux = this.auxFuture.getAndSet(RepeatingRunnableTask.DISPOSED);
      if(previousAux != null && previousAux != RepeatingRunnableTask.DISPOSED) {
         previousAux.cancel(this.runner != Thread.currentThread());
      }
   }

   @Override
   public boolean isDisposed() {
      // Only the main slot is read, and dispose sets that slot to DISPOSED before it touches the
      // aux slot.
      return this.mainFuture.get() == RepeatingRunnableTask.DISPOSED;
   }

   public void setAuxFuture(Future<?> future) {
      // Compare-and-set loop: it retries if another thread changed the slot between get and
      // compareAndSet, and it cancels the incoming future instead of storing it once the slot is
      // DISPOSED.
      do {
         Future<?> current = this.auxFuture.get();
         if(current == RepeatingRunnableTask.DISPOSED) {
            future.cancel(this.runner != Thread.currentThread());
            return;
         }

         if(this.auxFuture.compareAndSet(current, future)) {
            return;
         }
      }
      while(true);
   }

   /**
    * Same loop as setAuxFuture, applied to the main slot that isDisposed reads.
    */
   public void setMainFuture(Future<?> future) {
      do {
         Future<?> current = this.mainFuture.get();
         if(current == RepeatingRunnableTask.DISPOSED) {
            future.cancel(this.runner != Thread.currentThread());
            return;
         }

         if(this.mainFuture.compareAndSet(current, future)) {
            return;
         }
      }
      while(true);
   }
}
