/*
 * Pairs a Source with an Object array in two public, mutable fields.
 */
package app.holder;

import source.Source;

public final class ValueHolder implements ValueSource {

    public Source source;
    public Object[] values;


}
