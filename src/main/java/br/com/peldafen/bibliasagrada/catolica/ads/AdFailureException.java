/*
 * Unchecked exception with no fields, constructors or methods of its own.
 */
package br.com.peldafen.bibliasagrada.catolica.ads;

public class AdFailureException extends RuntimeException {

}
