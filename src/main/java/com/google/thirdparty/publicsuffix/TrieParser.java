package com.google.thirdparty.publicsuffix;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;

import java.util.Deque;

@GwtCompatible
final class TrieParser {
    private static final Joiner DIRECT_JOINER = Joiner.on("");

    /**
     * Parses one encoded node starting at {@code offset}, recursing into its children,
     * and returns the number of characters consumed.
     */
    private static int doParseTrieToBuilder(Deque<CharSequence> queue, CharSequence input, int offset, ImmutableMap.Builder<String, PublicSuffixType> trie) {
        int base = offset;
        char ch = '\0';
        int n = input.length();
        for (; offset < n; offset++) {
            ch = input.charAt(offset);
            if (ch == '&' || ch == '?' || ch == '!' || ch == ':' || ch == ',') {
                break;
            }
        }
        // Each segment is reversed and pushed at the head, so DIRECT_JOINER.join sees the newest
        // segment first.
        queue.push(reverse(input.subSequence(base, offset)));
        // '&' only opens child nodes and adds no entry; an empty joined pattern is skipped too.
        if (ch == '!' || ch == '?' || ch == ':' || ch == ',') {
            String pattern = DIRECT_JOINER.join(queue);
            if (pattern.length() > 0) {
                trie.put(pattern, PublicSuffixType.fromCode(ch));
            }
        }
        // Steps past the terminator character.
        offset++;
        // '?' and ',' close a node without children; other terminators are followed by child nodes
        // until one ends in '?' or ','.
        if (ch != '?' && ch != ',') {
            while (offset < n) {
                offset += doParseTrieToBuilder(queue, input, offset, trie);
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
    static ImmutableMap<String, PublicSuffixType> parseTrie(CharSequence patterns) {
        ImmutableMap.Builder<String, PublicSuffixType> trie = ImmutableMap.builder();
        int offset = 0;
        int n = patterns.length();
        // Each top-level node starts with a fresh empty queue.
        while (offset < n) {
            offset += doParseTrieToBuilder(Queues.newArrayDeque(), patterns, offset, trie);
        }
        return trie.buildOrThrow();
    }

    private static CharSequence reverse(CharSequence s) {
        return new StringBuilder(s).reverse();
    }
}
