package fr.belbenix.volcano;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.scheduler.BukkitRunnable;

// boucle de l'éruption d'une réplique de volcan
public class Replica extends BukkitRunnable {
	
	private Object[] coordsR;

// Constructeur
	public Replica(Object[] coordsR) {
		this.coordsR = coordsR;
	}
	
	public void run() {
		
		// les différents stades de la réplique (coordsR[6]) :
		// 0: explosion et creusement du cratère
		// 1 à 4: lave dans le cratère
		// 9 à 12: la lave se transforme en magma et en herbe
		// 13 à 16: le magma et la lave se transforment peu à peu en herbe
		// après 16: tout est recouvert d'herbe et la boucle s'arrête
		
		// localisation de l'éruption à une distance de 4-5 blocs de la position de la réplique
		Random distX = new Random();
		// The offsets are drawn again on every run, so the crater centre can move between runs.
		int distXdR = 4 + distX.nextInt(2);
		Random distZ = new Random();
		int distZdR = 4 + distZ.nextInt(2);
		
		// le décalage se fait du côté opposé au piège
		if ((int)coordsR[4] < (int)coordsR[1]) {
			distXdR = - distXdR + (int)coordsR[1];
		} else {
			distXdR = distXdR + (int)coordsR[1];
		}
		if ((int)coordsR[5] < (int)coordsR[3]) {
			distZdR = - distZdR + (int)coordsR[3];
		} else {
			distZdR = distZdR + (int)coordsR[3];
		}
		
		Random big = new Random();
		// The crater radius is 3 or 4.
		int bigB = 3 + big.nextInt(2);
		
		int y = (int)coordsR[2];
		
		World world = (World)coordsR[0];
		
		// creusement du cratère
			for(int k=-bigB;k<bigB;k++) {
				for(int l=-bigB;l<bigB;l++) {
					for(int m=-bigB;m<bigB;m++) {
						// The horizontal reach shrinks as |k| grows, which tapers the hole. The
						// loops stop at bigB - 1.
						if (Math.abs(l) <= (bigB - Math.abs(k)) && Math.abs(m) <= (bigB - Math.abs(k))){
							
				Location pos = new Location(world,distXdR,y,distZdR);
				world.getBlockAt(distXdR+k,y+l,distZdR+m).setType(Material.AIR);
								
				// effets spéciaux pour le lancement de l'éruption			
				if ((int)coordsR[6] == 0) {
					world.spawnParticle(Particle.EXPLOSION_HUGE, pos, 6 , 6.0 , 6.0 , 6.0 , 1);
					world.playSound(pos, Sound.ENTITY_GHAST_SHOOT, 20, 0.1F);
				} else if ((int)coordsR[6] <= 4) {
					world.playSound(pos, Sound.ENTITY_BLAZE_BURN, 20, 0.1F);
					// Lava is placed at y - 4 + stage, so it rises from y - 3 at stage 1 to y at
					// stage 4.
					world.getBlockAt(distXdR+k,y-4+(int)coordsR[6],distZdR+m).setType(Material.LAVA);
							}
						}
					}
				}
			}
	
		// émergence de créatures du Nether au dessus du cratère
		Random blaze = new Random();
		// Values 0 to 4 spawn a blaze (5 in 64) and 5 spawns a ghast (1 in 64). Each appears 24
		// blocks above the crater.
		int blazeSpawn = blaze.nextInt(64);
		Location blazeLoc = null;
		if (blazeSpawn <= 4) {
			blazeLoc = new Location(world,distXdR,y + 24,distZdR);
			world.spawnEntity(blazeLoc, EntityType.BLAZE);
		} else if (blazeSpawn == 5) {
			blazeLoc = new Location(world,distXdR,y + 24,distZdR);
			world.spawnEntity(blazeLoc, EntityType.GHAST);
		}

		// passage au stade suivant
		coordsR[6] = (int)coordsR[6] + 1;
		
		// refroidissement de la zone dans un rayon de 30 blocs
		if ((int)coordsR[6] > 16) {
			for(int n = (distXdR - 30); n < (distXdR + 30); n++) {
				for(int o = (distZdR - 30); o < (distZdR + 30); o++) {
					// 900 is 30², so the change covers a disc of radius under 30, from y - 20 to y
					// + 5.
					if (((n - distXdR) * (n - distXdR)) + ((o - distZdR) * (o - distZdR)) < 900) {
						for(int p = (y - 20 ); p < (y + 6); p++) {
							if((world.getBlockAt(n,p,o).getType() == Material.MAGMA_BLOCK) || (world.getBlockAt(n,p,o).getType() == Material.LAVA)) {
								world.getBlockAt(n,p,o).setType(Material.GRASS_BLOCK);
							}
						}
					}
				}
			}
			// fin de la boucle de modification du magma par de l'herbe
            cancel();
		} else if ((int)coordsR[6] > 12) {
			for(int n = (distXdR - 30); n < (distXdR + 30); n++) {
				for(int o = (distZdR - 30); o < (distZdR + 30); o++) {
					if (((n - distXdR) * (n - distXdR)) + ((o - distZdR) * (o - distZdR)) < 900) {
						for(int p = (y - 20 ); p < (y + 6); p++) {
							
							if((world.getBlockAt(n,p,o).getType() == Material.MAGMA_BLOCK) || (world.getBlockAt(n,p,o).getType() == Material.LAVA)) {
								Random magma = new Random();
								// Each lava or magma block has a 1 in 8 chance per run.
								int magmaBlock = magma.nextInt(8);
								if (magmaBlock == 1) {
									world.getBlockAt(n,p,o).setType(Material.GRASS_BLOCK);
								}
							}
							
						}
					}
				}
			}		
		} else if ((int)coordsR[6] > 8) {
			for(int n = (distXdR - 30); n < (distXdR + 30); n++) {
				for(int o = (distZdR - 30); o < (distZdR + 30); o++) {
					if (((n - distXdR) * (n - distXdR)) + ((o - distZdR) * (o - distZdR)) < 900) {
						for(int p = (y - 20 ); p < (y + 6); p++) {
							
							// Only lava with two non-air blocks beneath it is converted.
							if(world.getBlockAt(n,p,o).getType() == Material.LAVA && world.getBlockAt(n,p-1,o).getType() != Material.AIR && world.getBlockAt(n,p-2,o).getType() != Material.AIR) {
								Random magma = new Random();
								int magmaBlock = magma.nextInt(8);
								if (magmaBlock == 1) {
									// le bloc en dessous devient du magma
									world.getBlockAt(n,p-1,o).setType(Material.MAGMA_BLOCK);
									// la lave devient de l'herbe
									world.getBlockAt(n,p,o).setType(Material.GRASS_BLOCK);
								}
							}
							
						}
					}
				}
			}
		}
	}
}
