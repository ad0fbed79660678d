package ir.nordetro.civilservices.services;

import ir.nordetro.civilservices.model.Gadget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded gadgets by name.
 */
public class GadgetService {
    private static final Map<String, Gadget> GADGETS = new LinkedHashMap<>();

    /**
     * Replaces every loaded gadget with the given ones.
     */
    public static synchronized void fillOut(List<Gadget> gadgets) {
        GADGETS.clear();
        for (Gadget gadget : gadgets) {
            GADGETS.put(gadget.getName(), gadget);
        }
    }

    /**
     * Null when no gadget has this name.
     */
    public static synchronized Gadget get(String name) {
        return name == null ? null : GADGETS.get(name);
    }

    /**
     * A new list each call, so callers may sort it.
     */
    public static synchronized List<Gadget> getAll() {
        return new ArrayList<>(GADGETS.values());
    }
}
