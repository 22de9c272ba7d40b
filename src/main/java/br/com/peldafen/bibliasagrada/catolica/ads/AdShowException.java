/*
 * Declares an unchecked exception type that adds no fields or methods.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

public class AdShowException extends RuntimeException {

}
