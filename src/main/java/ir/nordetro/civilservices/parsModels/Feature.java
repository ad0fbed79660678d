package ir.nordetro.civilservices.parsModels;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A feature of the subscription, listed by the shops.
 */
@ParseClassName("Feature")
public class Feature extends ParseObject {
}
