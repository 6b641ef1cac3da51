package com.example.sdklibrary.utils.asynctask;

/**
 * The work of a LeLanAsyncTask; runs off the main thread.
 */
public interface IDoInBackground<Params, Progress, Result> {
    Result doInBackground(IPublishProgress<Progress> publishProgress, Params... params);
}
