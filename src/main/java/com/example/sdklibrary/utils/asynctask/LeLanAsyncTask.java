package com.example.sdklibrary.utils.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a shared worker pool and hands its result to onPostExecute on the main
 * thread. Use: newBuilder().setDoInBackground(..).setPostExecute(..).start().
 */
public class LeLanAsyncTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Not generic itself, so that the types are taken from the IDoInBackground given.
     */
    public static class Builder {
        public <P, G, R> TypedBuilder<P, G, R> setDoInBackground(IDoInBackground<P, G, R> doInBackground) {
            return new TypedBuilder<>(doInBackground);
        }
    }

    public static class TypedBuilder<P, G, R> {
        private final IDoInBackground<P, G, R> doInBackground;
        private IPostExecute<R> postExecute;

        TypedBuilder(IDoInBackground<P, G, R> doInBackground) {
            this.doInBackground = doInBackground;
        }

        public TypedBuilder<P, G, R> setPostExecute(IPostExecute<R> postExecute) {
            this.postExecute = postExecute;
            return this;
        }

        @SafeVarargs
        public final void start(final P... params) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Nobody listens to progress, so published values are dropped.
                    final R result = doInBackground.doInBackground(new IPublishProgress<G>() {
                        @Override
                        public void publishProgress(G... values) {
                        }
                    }, params);
                    if (postExecute != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                postExecute.onPostExecute(result);
                            }
                        });
                    }
                }
            });
        }
    }
}
