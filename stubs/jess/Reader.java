/* Stand-in for the Jess rule engine: reads Jess source text into lists, symbols, numbers, strings and variables. */
package jess;

import java.util.ArrayList;
import java.util.List;

/**
 * A parenthesised form becomes a List; a bare word a String (a symbol) or a Number; "text" a Str;
 * ?x a Var. The word ?x&: (a variable followed by a predicate constraint) becomes a Var marked amp.
 */
final class Reader {

    static final class Var {
        final String name;
        final boolean amp;

        Var(String name, boolean amp) {
            this.name = name;
            this.amp = amp;
        }

        public String toString() {
            return "?" + name + (amp ? "&:" : "");
        }
    }

    static final class Str {
        final String text;

        Str(String text) {
            this.text = text;
        }

        public String toString() {
            return "\"" + text + "\"";
        }
    }

    private final String src;
    private int pos;

    private Reader(String src) {
        this.src = src;
    }

    /** All the top-level forms in src. */
    static List<Object> readAll(String src) throws JessException {
        Reader r = new Reader(src);
        List<Object> forms = new ArrayList<Object>();
        while (r.skipSpace())
            forms.add(r.read());
        return forms;
    }

    /** Skips white space; false at the end of the text. */
    private boolean skipSpace() {
        while (pos < src.length() && Character.isWhitespace(src.charAt(pos)))
            pos++;
        return pos < src.length();
    }

    private Object read() throws JessException {
        char c = src.charAt(pos);
        if (c == '(') {
            pos++;
            List<Object> list = new ArrayList<Object>();
            while (true) {
                if (!skipSpace())
                    throw new JessException("missing ) in: " + src);
                if (src.charAt(pos) == ')') {
                    pos++;
                    return list;
                }
                list.add(read());
            }
        }
        if (c == ')')
            throw new JessException("unexpected ) in: " + src);
        if (c == '"') {
            int end = src.indexOf('"', pos + 1);
            if (end < 0)
                throw new JessException("unterminated string in: " + src);
            String text = src.substring(pos + 1, end);
            pos = end + 1;
            return new Str(text);
        }
        int start = pos;
        while (pos < src.length() && !Character.isWhitespace(src.charAt(pos))
                && "()\"".indexOf(src.charAt(pos)) < 0)
            pos++;
        return atom(src.substring(start, pos));
    }

    private static Object atom(String word) {
        if (word.startsWith("?") && word.length() > 1) {
            boolean amp = word.endsWith("&:");
            return new Var(amp ? word.substring(1, word.length() - 2) : word.substring(1), amp);
        }
        if (word.matches("-?\\d+")) {
            long n = Long.parseLong(word);
            return n == (int) n ? (Object) Integer.valueOf((int) n) : (Object) Long.valueOf(n);
        }
        if (word.matches("-?(\\d+\\.\\d*|\\.\\d+)([eE][-+]?\\d+)?"))
            return Double.valueOf(word);
        return word;
    }
}
