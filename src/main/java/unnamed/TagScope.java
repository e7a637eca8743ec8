/*
 * Matching strips every space from env, splits it on commas and succeeds when one tag equals value
 * exactly. For example, value "2" with env "1, 2,3" compares against 1, 2 and 3 and matches. A
 * value containing a comma, such as "1,2", can never equal a single tag, so it matches only
 * through the empty-value rule.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Scope with tags, tag格式为1,2,3 或者1或者1,2
 * matches 返回true, 环境变量存在相同的tag（value 为空时总是 true）
 */
public class TagScope implements Scope2 {

    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public static final Pattern SPACE_PATTERN = Pattern.compile(" ");

    public final String value;

    public TagScope(String source) {
        // Rejecting null keeps value non-null for matches, equals and hashCode.
        if (source == null) {
            throw new IllegalArgumentException();
        }
        this.value = source;
    }

    @Override
    public boolean matches(String env) {
        if ("".equals(value)) {
            return true;
        }
        // env must be non-null, because it is passed straight to the matcher.
        env = SPACE_PATTERN.matcher(env).replaceAll("");
        String[] tags = COMMA_PATTERN.split(env);
        for (String tag : tags) {
            if (value.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TagScope tagScope = (TagScope) o;

        // Equality requires the exact same class and an identical value string.
        return value.equals(tagScope.value);
    }

    @Override
    public Scope2 copy() {
        return new TagScope(getValue());
    }
    
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return getValue();
    }
}
