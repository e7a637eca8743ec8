// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.lifecycle.TaggedLiveData (not in the first
// commit): a MediatorLiveData whose sources are kept by key; each source's values are mapped to this LiveData's
// value (adding a key again replaces its source).
package com.baidu.navisdk.framework.lifecycle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.HashMap;
import java.util.Map;

public class TaggedLiveData<T> extends MediatorLiveData<T> {
    /** Maps one source value to this LiveData's value. */
    public interface Mapper<S, T> {
        T map(S value);
    }

    private final String tag;
    private final Map<String, LiveData<?>> sources = new HashMap<>();

    public TaggedLiveData(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public <S> void addSource(String key, LiveData<S> source, Mapper<S, T> mapper) {
        LiveData<?> old = sources.put(key, source);
        if (old != null) removeSource(old);
        addSource(source, value -> setValue(mapper.map(value)));
    }
}
