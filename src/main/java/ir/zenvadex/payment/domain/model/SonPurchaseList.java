/*
 * Extends SonSuccess with five lists for a purchase query: purchase texts, signatures,
 * subscription expiration texts, item ids and integer gateway ids. Each setter stores the list it
 * is given, and each getter returns that same reference.
 */
package ir.zenvadex.payment.domain.model;

import java.util.List;

public class SonPurchaseList extends SonSuccess {


     private List<String> purchases;
     private List<String> signatures;
     private List<String> subscriptionExpirationData;
     private List<String> skus;
     /**
      * Gateway ids are Integers, while the other four lists hold strings.
      */
     private List<Integer> paymentGateways;

      public List<Integer> getPaymentGateways() {
           return paymentGateways;
      }

      public List<String> getPurchases() {
           return purchases;
      }

      public List<String> getSignatures() {
           return signatures;
      }

      public List<String> getSkus() {
           return skus;
      }

      /**
       * Reads the list written by setSubscriptionExpirationData, even though the getter and setter
       * names differ.
       */
      public List<String> getSubExpiration() {
           return subscriptionExpirationData;
      }

      public void setPaymentGateways(List<Integer> paymentGateways) {
           this.paymentGateways = paymentGateways;
      }

      public void setPurchases(List<String> purchases) {
           this.purchases = purchases;
      }

      public void setSignatures(List<String> signatures) {
           this.signatures = signatures;
      }

      public void setSkus(List<String> skus) {
           this.skus = skus;
      }

      public void setSubscriptionExpirationData(List<String> subExpiration) {
           this.subscriptionExpirationData = subExpiration;
      }
 }
