package com.mivorio.dev691939.app733867;

final class AdConfig {
    /**
     * Where a banner shows; CONTENT is the contentAdLayout under a screen's content.
     */
    enum Placement {
        CONTENT
    }
}
