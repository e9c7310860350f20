/*
 * Appends newlines and bullets to the Editable as Html.fromHtml reports li, ul and ol tags; other
 * tags pass through untouched.
 */
package com.mivavel.sepsis.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Renders the list tags of the result strings as lines: each list item starts on a new line with a
 * bullet, and a list ends with a line break. Html.fromHtml hands over only the tags it does not
 * render itself.
 */
public class CustomTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                // Closing li tags are ignored: the next item or the end of the list supplies the
                // line break.
                newLine(output);
                output.append("\u2022 ");
            }
        } else if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            newLine(output);
        }
    }

    private void newLine(Editable output) {
        // Adds a newline only after some text that does not already end in one, so "a" then
        // <ul><li> gives "a\n• " and a list at the very start adds no blank line.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
