package ir.nordetro.civilservices.gadgets.instant;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.gadgets.BaseGadget;
import ir.nordetro.civilservices.gadgets.Gadget;

/**
 * The tile of a gadget that has no screen of its own: the home grid opens its screen by name, or
 * it runs the model's instant link or item.
 */
@Gadget(status = BaseGadget.STATUS_INSTANT_GADGET)
public class InstantGadget extends BaseGadget {

    @Override
    protected int getIcon() {
        return R.drawable.gadget_instant;
    }
}
