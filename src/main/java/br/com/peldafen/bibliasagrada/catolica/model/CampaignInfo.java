package br.com.peldafen.bibliasagrada.catolica.model;

/**
 * A campaign or redirect waiting to be shown on the dashboard (no caller reads it yet).
 */
public class CampaignInfo {
}
