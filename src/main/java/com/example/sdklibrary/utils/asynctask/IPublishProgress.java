package com.example.sdklibrary.utils.asynctask;

/**
 * Handed to doInBackground for reporting progress.
 */
public interface IPublishProgress<Progress> {
    void publishProgress(Progress... values);
}
