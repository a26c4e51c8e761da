// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which no registry here serves.
// An ad request: the targeting parameters the feed passes along.
package com.yandex.mobile.ads.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdRequest {

    private final Map<String, String> parameters;

    private AdRequest(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public static final class Builder {

        private Map<String, String> parameters = Collections.emptyMap();

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters == null
                    ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(parameters));
            return this;
        }

        public AdRequest build() {
            return new AdRequest(parameters);
        }
    }
}
