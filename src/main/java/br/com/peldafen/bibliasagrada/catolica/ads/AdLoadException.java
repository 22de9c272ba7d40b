/*
 * Unchecked exception with no members of its own; AdsBase.loadAd declares it.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

public class AdLoadException extends RuntimeException {

}
