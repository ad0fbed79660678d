package ir.zenvadex.util;

import ir.zenvadex.Zenvadex;

/**
 * How the application sells a product: through the bank gateway (Asan Pardakht) or Cafebazaar.
 */
public enum PaymentMethod {
    bank_payment(Zenvadex.GatewayEnum.asanPardakht),
    cafebazaar(Zenvadex.GatewayEnum.cafebazaar);

    private final Zenvadex.GatewayEnum gateway;

    PaymentMethod(Zenvadex.GatewayEnum gateway) {
        this.gateway = gateway;
    }

    Zenvadex.GatewayEnum getGateway() {
        return gateway;
    }
}
