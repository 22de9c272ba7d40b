/*
 * Declares an empty class with no fields, methods or behavior.
 */
package br.com.peldafen.bibliasagrada.catolica.async;

public class EmptyAsyncHolder {}
