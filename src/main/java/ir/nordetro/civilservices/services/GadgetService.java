package ir.nordetro.civilservices.services;

import ir.nordetro.civilservices.gadgets.BaseGadget;
import ir.nordetro.civilservices.gadgets.instant.InstantGadget;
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

    /**
     * The screen of a gadget: the class gadgets.<name>.<Name>Gadget (bill gives
     * gadgets.bill.BillGadget), else an InstantGadget tile; null for a gadget without a name.
     */
    public static BaseGadget getInstance(Gadget gadget) {
        if (gadget == null || gadget.getName() == null || gadget.getName().isEmpty()) {
            return null;
        }
        String name = gadget.getName();
        BaseGadget baseGadget;
        try {
            baseGadget = (BaseGadget) Class.forName(BaseGadget.class.getPackage().getName() + "." + name + "."
                    + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Gadget").newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            baseGadget = new InstantGadget();
        }
        baseGadget.setGadget(gadget);
        return baseGadget;
    }
}
