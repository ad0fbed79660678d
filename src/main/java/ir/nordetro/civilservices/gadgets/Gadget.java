package ir.nordetro.civilservices.gadgets;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a gadget class with its default status (see the BaseGadget STATUS_ constants). BaseGadget
 * reads it by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Gadget {
    int status();
}
