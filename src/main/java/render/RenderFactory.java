/*
 * Declares a factory that builds text layouts, text sources and spans, and returns the name table,
 * root result, style sheet and theme.
 */
package render;

import text.Position;
import text.Span;
import view.Viewport;

public interface RenderFactory {
    NameTable getNameTable();

    TextLayout createTextLayout(Viewport viewport);

    TextSource createTextSource(String text);

    Span createSpan(String text);

    Result getRoot();

    Span createSpanBetween(Position start, Position end);

    StyleSheet getStyleSheet();

    Theme getTheme();
}
