/*
 * Reports whether any annotation in the array is an instance of the given type; an empty array
 * gives false.
 */
package app.http;

import java.lang.annotation.Annotation;

final class Utils {
    static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }
}
