/* Stand-in for the Jess rule engine: a fact in working memory, and the template it follows. */
package jess;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class Fact {

    /** A deftemplate, or for defclass a shadow template whose slots are bean properties plus OBJECT. */
    static final class Template {
        final String name;
        final List<String> slots;
        final Class<?> beanClass;      // null for a deftemplate
        final Method[] readers;        // per slot, for shadow templates; null for OBJECT
        final List<Fact> facts = new ArrayList<Fact>();   // the ones in working memory, oldest first

        Template(String name, List<String> slots, Class<?> beanClass, Method[] readers) {
            this.name = name;
            this.slots = slots;
            this.beanClass = beanClass;
            this.readers = readers;
        }

        int slot(String slotName) throws JessException {
            int i = slots.indexOf(slotName);
            if (i < 0)
                throw new JessException("template " + name + " has no slot " + slotName);
            return i;
        }
    }

    final Template template;
    Object[] values;
    int id = -1;
    boolean live;
    Object bean;                        // shadow facts only
    PropertyChangeListener listener;    // dynamic shadow facts only

    Fact(Template template, Object[] values) {
        this.template = template;
        this.values = values;
    }

    Object get(String slotName) throws JessException {
        return values[template.slot(slotName)];
    }

    boolean sameValues(Object[] other) {
        for (int i = 0; i < values.length; i++)
            if (!Values.same(values[i], other[i]))
                return false;
        return true;
    }

    /** The fact as (facts) prints it. */
    String describe() {
        StringBuilder sb = new StringBuilder("(" + template.name);
        for (int i = 0; i < values.length; i++)
            sb.append(" (").append(template.slots.get(i)).append(' ').append(Values.show(values[i])).append(')');
        return sb.append(')').toString();
    }

    public String toString() {
        return "<Fact-" + id + ">";
    }
}
