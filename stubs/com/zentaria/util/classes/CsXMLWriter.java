/* Stand-in for the host program's CsXMLWriter: writes indented XML (or HTML) to a Writer. */
package com.zentaria.util.classes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;

public class CsXMLWriter {
    private final Writer out;
    private final int indent;
    private int depth;
    // One entry per open section: true when it is written inline.
    private final Deque<Boolean> open = new ArrayDeque<>();
    // Number of open inline sections; while positive everything stays on the current line.
    private int inlineLevel;

    public CsXMLWriter(Writer out, int indent) {
        this.out = out;
        this.indent = indent;
    }

    public void startDocument() {
        write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    }

    public void writeDTD(String s) {
        write("<!DOCTYPE " + s + ">\n");
    }

    public void startSection(String name, Attributes atts) {
        startSection(name, atts, false, false);
    }

    /**
     * empty: writes a self-closing tag and stays at the same depth. inline: the start tag,
     * the text and the end tag of the section are written on one line.
     */
    public void startSection(String name, Attributes atts, boolean empty, boolean inline) {
        String tag = "<" + name + attributes(atts) + (empty ? "/>" : ">");
        if (inlineLevel > 0) {
            write(tag);
        } else if (empty) {
            write(indentation() + tag + "\n");
        } else if (inline) {
            write(indentation() + tag);
        } else {
            write(indentation() + tag + "\n");
        }
        if (!empty) {
            boolean inlineSection = inline || inlineLevel > 0;
            open.push(inlineSection);
            if (inlineSection) {
                inlineLevel++;
            }
            depth++;
        }
    }

    /** Writes text, XML-escaped unless raw is true; null writes nothing. Outside inline sections it gets its own line. */
    public void writeElementString(String text, boolean raw) {
        if (text == null) {
            return;
        }
        String s = raw ? text : escape(text);
        if (inlineLevel > 0) {
            write(s);
        } else {
            write(indentation() + s + "\n");
        }
    }

    public void endSection(String name) {
        boolean inlineSection = !open.isEmpty() && open.pop();
        if (depth > 0) {
            depth--;
        }
        if (inlineSection) {
            inlineLevel--;
            write("</" + name + ">" + (inlineLevel == 0 ? "\n" : ""));
        } else {
            write(indentation() + "</" + name + ">\n");
        }
    }

    public void endDocument() {
        try {
            out.write("\n");
            out.flush();
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String indentation() {
        return " ".repeat(Math.max(0, indent * depth));
    }

    private static String attributes(Attributes atts) {
        if (atts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < atts.getLength(); i++) {
            String name = atts.getQName(i);
            if (name == null || name.isEmpty()) {
                name = atts.getLocalName(i);
            }
            String value = atts.getValue(i);
            sb.append(' ').append(name).append("=\"").append(escape(value == null ? "" : value)).append('"');
        }
        return sb.toString();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private void write(String s) {
        try {
            out.write(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
