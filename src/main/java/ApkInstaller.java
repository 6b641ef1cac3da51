/*
 * Keeps an Activity reference, and can turn a file path string into a Uri, start an ACTION_VIEW
 * intent on it and return true once the start call returns.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApkInstaller {

    private Activity mActivity;

    public ApkInstaller(Activity _activity) {
        mActivity = _activity;
    }

    public void install() {
    }


    private boolean processInstall(Context context, String filePath, String fileName) {
        Uri path = Uri.parse(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW, path);
        context.startActivity(intent);
        return true;
    }

}
