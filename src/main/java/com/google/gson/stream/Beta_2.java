package com.google.gson.stream;

/**
 * Eight distinct int constants from 1 to 8; declaration order does not follow value order.
 */
final class Beta_2 {
    static final int Alpha = 1;

    static final int Beta = 2;

    static final int Delta = 4;

    static final int Epsilon = 5;

    static final int Eta = 7;

    static final int Gamma = 3;

    static final int Theta = 8;

    static final int Zeta = 6;
}
