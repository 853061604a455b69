/*
 * Turns nested Object arrays into one flat array, depth first, keeping left-to-right order; a null
 * input yields an empty array.
 */
package app.exceptioncontext;

import java.util.ArrayList;
import java.util.List;

public class ArrayFlattener {
    public static Object[] flatten(Object[] nestedArray) {
        List<Object> flattenedList = new ArrayList<>();
        if (nestedArray != null) {
            for (Object element : nestedArray) {
                // Any Object[] subtype, such as String[], is expanded recursively, while primitive
                // arrays like int[] stay single elements: {1, {2, {3}}} becomes {1, 2, 3}.
                if (element instanceof Object[]) {
                    Object[] flattened = flatten(((Object[]) element));
                    for (Object o : flattened) {
                        flattenedList.add(o);
                    }
                } else {
                    flattenedList.add(element);
                }
            }
        }
        return flattenedList.toArray();
    }
}
