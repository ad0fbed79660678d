package ir.nordetro.civilservices.model;

/**
 * Base of the content models (Category, Item) that the content server sends and Room stores.
 */
public abstract class BaseModel {
}
