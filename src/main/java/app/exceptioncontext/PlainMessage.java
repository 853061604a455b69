/*
 * LocalizedMessage with one fixed text that is returned for every locale; localize, getText and
 * toString all give the same string, which may be null.
 */
package app.exceptioncontext;

import java.util.Locale;

public class PlainMessage implements LocalizedMessage {
    public static final long SERIAL_VERSION = 8843275624471387299L;
    public final String text;

    public PlainMessage(String s) {
        this.text = s;
    }

    @Override
    public String localize(Locale locale) {
        return text;
    }

    @Override
    public String getText(){
        return text;
    }

    @Override
    public String toString(){
        return text;
    }
}
