package garnora.im.yckj.com.imandroid.login.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body of a file upload that reports the percentage written to its callbacks.
 */
public class ProgressRequestBody extends RequestBody {
    private final File mFile;
    private final String mediaType;
    private final UploadCallbacks mListener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, String mediaType, UploadCallbacks listener) {
        this.mFile = file;
        this.mediaType = mediaType;
        this.mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    /**
     * Equals the byte count writeTo sends, so the request carries a fixed Content-Length.
     */
    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = mFile.length();
        long uploaded = 0;
        byte[] buffer = new byte[2048];
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing keeps precision in long arithmetic, e.g. 100 * 4096
                // / 10000 = 40. The total == 0 branch avoids dividing by zero.
                mListener.onProgressUpdate(total == 0 ? 100 : (int) (100 * uploaded / total));
            }
        } catch (IOException e) {
            mListener.onError();
            // Rethrown after the callback so the HTTP call still fails, and onFinish is not
            // reached.
            throw e;
        }
        mListener.onFinish();
    }
}
