/*
 * Collects diagnostics for one Throwable: an ordered list of localized message patterns with their
 * arguments, plus a name-to-value map. Messages are rendered by formatting each pattern with
 * MessageFormat in a chosen locale and joining the results. writeState and readState move the
 * throwable, the messages and the map through object streams in one fixed order, replacing
 * unserializable values with placeholder text.
 */
package app.exceptioncontext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ExceptionContext implements Serializable {

    public static final long SERIAL_VERSION = -6024911025449780478L;
    public Throwable throwable;
    /**
     * messages and arguments are parallel lists: entry i of arguments holds the flattened
     * arguments for message i, and add and readMessages append to both together so their lengths
     * match.
     */
    public List<LocalizedMessage> messages;
    public List<Object[]> arguments;
    public Map<String, Object> context;

    public ExceptionContext(Throwable e) {
        this.throwable = e;
        this.messages = new ArrayList<>();
        this.arguments = new ArrayList<>();
        this.context = new HashMap<>();
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Varargs are flattened, so add(m, 1, new Object[]{2, 3}) stores {1, 2, 3} to fill {0}, {1}
     * and {2}; passing a null array stores an empty one.
     */
    public void add(LocalizedMessage message, Object... args) {
        messages.add(message);
        arguments.add(ArrayFlattener.flatten(args));
    }

    /**
     * Returns the map's live key view, so removing a key through it removes the entry.
     */
    public Set<String> getKeys() {
        return context.keySet();
    }

    /**
     * A repeated name replaces the earlier value, and null values are stored as well.
     */
    public void putValue(String name, Object value) {
        context.put(name, value);
    }

    public Object getValue(String name) {
        return context.get(name);
    }

    public String getMessage() {
        return formatMessage(Locale.getDefault());
    }

    public String getUsMessage() {
        return formatMessage(Locale.US);
    }

    public final String buildMessage(Locale locale, String delimiter) {
        StringBuilder sb = new StringBuilder();
        int counter = 0;
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            LocalizedMessage message = messages.get(i);
            Object[] args = arguments.get(i);
            // Each pattern is parsed in the target locale, so numbers follow it: getUsMessage
            // renders {0} with 1234 as 1,234. A malformed pattern throws IllegalArgumentException.
            MessageFormat format = new MessageFormat(message.localize(locale), locale);            
            sb.append(format.format(args));
            // counter equals i + 1, so the delimiter goes only between entries: patterns "A {0}"
            // with 5 and "B" give "A 5: B", and an empty list gives an empty string.
            counter++;
            if (counter < size) {
                sb.append(delimiter);
            }
        }

        return sb.toString();
    }

    public String formatMessage(Locale locale) {
        return buildMessage(locale, ": ");
    }

    public String formatMessageWith(Locale locale, String delimiter) {
        return buildMessage(locale, delimiter);
    }

    /**
     * Callers pass only non-null values here, because a null value would fail at getClass.
     */
    public final String unserializableText(Object value) {
        return "[Object could not be serialized: " + value.getClass().getName() + "]";
    }

    /**
     * Stream layout: the message count, then for each message the message object, its argument
     * count and each argument. readMessages must read exactly this sequence.
     */
    public final void writeMessages(ObjectOutputStream output) throws IOException {
        int size = messages.size();
        output.writeInt(size);
        for (int i = 0; i < size; i++) {
            LocalizedMessage message = messages.get(i);
            output.writeObject(message);
            Object[] args = arguments.get(i);
            int argsLength = args.length;    
            output.writeInt(argsLength);
            for(int j=0; j<argsLength; j++) {
                Object arg = args[j];
                // A null argument is written as null and read back as null.
                if(arg == null || arg instanceof Serializable) {
                    output.writeObject(arg);
                } else {
                    // The placeholder is a String, so readMessages gets text instead of the
                    // original object. Only the top-level object is checked, so a Serializable
                    // container holding unserializable elements still makes writeObject throw
                    // NotSerializableException.
                    output.writeObject(unserializableText(arg));
                }           
            }
        }
    }

    public final void readMessages(ObjectInputStream input) throws IOException, ClassNotFoundException {
        int size = input.readInt();
        this.messages = new ArrayList<>(size);
        this.arguments = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            LocalizedMessage message = (LocalizedMessage) input.readObject();
            this.messages.add(message);
            int argSize = input.readInt();
            Object[] args = new Object[argSize];
            for(int j=0; j<argSize; j++) {
                args[j] = input.readObject();
            }
            this.arguments.add(args);
        }
    }

    public final void writeMap(ObjectOutputStream output) throws IOException {
        output.writeInt(context.size());
        for (Map.Entry<String, Object> entry : context.entrySet()) {
            output.writeObject(entry.getKey());
            Object value = entry.getValue();
            // A null value is written as null and read back as null.
            if (value == null || value instanceof Serializable) {
                output.writeObject(value);
            } else {
                output.writeObject(unserializableText(value));
            }
        }
    }

    public final void readMap(ObjectInputStream input) throws IOException, ClassNotFoundException {
        int size = input.readInt();
        // Replaces the map wholesale; each key must read back as a String, or the cast throws
        // ClassCastException.
        this.context = new HashMap<>();
        String key;
        Object value;
        for(int i = 0 ;i < size; i++) {
            key = (String)input.readObject();
            value = input.readObject();
            context.put(key, value);
        }
    }

    /**
     * The order throwable, messages, map must match readState exactly, since the stream carries no
     * field markers.
     */
    public final void writeState(ObjectOutputStream output) throws IOException {
        output.writeObject(throwable);
        writeMessages(output);
        writeMap(output);
    }

    public final void readState(ObjectInputStream input) throws IOException, ClassNotFoundException {
        this.throwable = (Throwable) input.readObject();
        readMessages(input);
        readMap(input);
    }
}
