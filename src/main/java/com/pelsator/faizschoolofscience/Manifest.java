package com.pelsator.faizschoolofscience;

public final class Manifest {
    public static final class permission {
        /**
         * Permission required to receive GCM messages.
         */
        public static final String C2D_MESSAGE="com.pelsator.faizschoolofscience.permission.C2D_MESSAGE";
    }
}
