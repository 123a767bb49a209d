package com.google.thirdparty.publicsuffix;

import com.google.common.base.a_2;
import com.google.common.collect.l1;
import com.google.common.collect.m3;

import java.util.Deque;

@o.Beta_2
final class Gamma_2 {
    private static final a_2 Alpha = a_2.Pi("");

    /**
     * Parses one encoded node starting at {@code offset}, recursing into its children,
     * and returns the number of characters consumed.
     */
    private static int Alpha(Deque<CharSequence> queue, CharSequence input, int offset, l1.Beta_2<String, Beta_2> trie) {
        int base = offset;
        char ch = '\0';
        int n = input.length();
        for (; offset < n; offset++) {
            ch = input.charAt(offset);
            if (ch == '&' || ch == '?' || ch == '!' || ch == ':' || ch == ',') {
                break;
            }
        }
        // Each segment is reversed and pushed at the head, so Alpha.Lambda sees the newest segment
        // first.
        queue.push(Gamma(input.subSequence(base, offset)));
        // '&' only opens child nodes and adds no entry; an empty joined pattern is skipped too.
        if (ch == '!' || ch == '?' || ch == ':' || ch == ',') {
            String pattern = Alpha.Lambda(queue);
            if (pattern.length() > 0) {
                trie.Zeta(pattern, Beta_2.fromCode(ch));
            }
        }
        // Steps past the terminator character.
        offset++;
        // '?' and ',' close a node without children; other terminators are followed by child nodes
        // until one ends in '?' or ','.
        if (ch != '?' && ch != ',') {
            while (offset < n) {
                offset += Alpha(queue, input, offset, trie);
                if (input.charAt(offset) == '?' || input.charAt(offset) == ',') {
                    offset++;
                    break;
                }
            }
        }
        // Drops this node's segment so siblings see only their ancestors.
        queue.pop();
        return offset - base;
    }

    /**
     * Returns a map constructed from parsing the given encoded rules.
     *
     * @param patterns the encoded rules
     */
    static l1<String, Beta_2> Beta(CharSequence patterns) {
        l1.Beta_2<String, Beta_2> trie = l1.Beta();
        int offset = 0;
        int n = patterns.length();
        // Each top-level node starts with a fresh empty queue.
        while (offset < n) {
            offset += Alpha(m3.Delta(), patterns, offset, trie);
        }
        return trie.Alpha();
    }

    private static CharSequence Gamma(CharSequence s) {
        return new StringBuilder(s).reverse();
    }
}
