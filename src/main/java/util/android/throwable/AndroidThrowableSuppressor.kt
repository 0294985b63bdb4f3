package util.android.throwable

import android.os.Build
import util.throwable.ThrowableSuppressor

open class AndroidThrowableSuppressor : ThrowableSuppressor() {
    /**
     * Resolved once by reflection; null off Android, on a non-Int or non-positive value, or on any
     * lookup failure.
     */
    private object SdkVersionHolder {
        val sdkInt: Int?

        init {
            val value = try {
                val buildClass = Class.forName("android.os.Build\$VERSION")
                buildClass.getField("SDK_INT").get(null)
            } catch (ignore: Throwable) {
                null
            }
            sdkInt = if (value is Int) {
                if (value > 0) value else null
            } else {
                null
            }
        }
    }

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersionHolder.sdkInt
        // Only a known SDK below KITKAT uses the cached lookup; otherwise the method is looked up on
        // each call and exceptions are dropped.
        if (sdkInt != null && sdkInt < Build.VERSION_CODES.KITKAT) {
            super.addSuppressed(cause, exception)
        } else {
            try {
                Throwable::class.java
                    .getDeclaredMethod("addSuppressed", Throwable::class.java)
                    .invoke(cause, exception)
            } catch (ignore: Exception) {
                /* Exception received when suppressing an exception ignored */
            }
        }
    }
}
