package garnora.im.yckj.com.imandroid.network;

import retrofit2.HttpException;

/**
 * 网络错误的统一转换
 */
public class ExceptionHandle {

    public static ResponeThrowable handleException(Throwable e) {
        // HTTP errors keep their status code. Anything else, such as a timeout, gets 1000 and
        // "连接失败".
        ResponeThrowable ex = new ResponeThrowable(e, e instanceof HttpException ? ((HttpException) e).code() : 1000);
        ex.message = e instanceof HttpException ? "网络错误" : "连接失败";
        return ex;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        @Override
        public String getMessage() {
            // Returns the message set by handleException, not the cause's message.
            return message;
        }
    }
}
