package app.topics;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Nullable;

/**
 * A topic identified by its taxonomy version, model version and topic code.
 */
public final class Topic {

    /**
     * The three fields together are the identity used by equals and hashCode; they are public and
     * final, so a Topic never changes after it is built.
     */
    public final long taxonomyVersion;
    public final long modelVersion;
    public final int topicCode;

    public Topic(long taxonomyVersion,
                 long modelVersion,
                 int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    /** Return the model version that is used to generate this topic. */
    public final long getModelVersion() {
        return modelVersion;
    }

    /** Return the version of the taxonomy that defines this topic. */
    public final long getTaxonomyVersion() {
        return taxonomyVersion;
    }

    /** Return the topic's id. */
    public final int getTopicCode() {
        return topicCode;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // The class is final, so this instanceof check cannot match a subclass; it also returns
        // false for null.
        if (!(obj instanceof Topic)) return false;
        Topic topic = (Topic) obj;
        return taxonomyVersion == topic.taxonomyVersion
                && modelVersion == topic.modelVersion
                && topicCode == topic.topicCode;
    }

    @Override
    public int hashCode() {
        // Combines the fields with 31 as multiplier, e.g. versions 1 and 2 with code 3 give 31 *
        // (31 * 1 + 2) + 3 = 1026.
        int result = Long.hashCode(taxonomyVersion);
        result = 31 * result + Long.hashCode(modelVersion);
        result = 31 * result + Integer.hashCode(topicCode);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        // Used only for display; equality never depends on this text.
        return "Topic { " +
                "TaxonomyVersion=" + taxonomyVersion +
                ", ModelVersion=" + modelVersion +
                ", TopicCode=" + topicCode +
                " }";
    }
}
